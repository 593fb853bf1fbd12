/*
 * Fills MySavedListActivity's doubt list and count label from the saved-doubts response. One item
 * reads "1 Doubt" and more read, for example, "3 Doubts". A null or empty response shows "0 Doubt"
 * and leaves an empty list. Errors leave both untouched.
 */
package com.valmerix.activity

import com.valmerix.model.SaveDoubtList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SavedDoubtsResolver(
    private val context: MySavedListActivity,
    tag: String
) : ResponseResolver<ArrayList<SaveDoubtList>?>(context, "SavedList_ForumOnly", tag) {
    override fun success(data: ArrayList<SaveDoubtList>?) {
        context.doubtList = ArrayList()
        if (data != null && data.size > 0) {
            val size = data.size
            if (size <= 1) {
                context.binding.tvSavedDoubtsCount.setText(size.toString() + " Doubt")
            } else {
                context.binding.tvSavedDoubtsCount.setText(size.toString() + " Doubts")
            }
            context.doubtList = data
        } else {
            context.binding.tvSavedDoubtsCount.setText("0 Doubt")
            context.doubtList.clear()
        }
    }

    override fun onError(e: APIError?) {
    }
}
