/*
 * Opens PaymentBaseActivity for a tapped related exam, passing that item's catId and catName.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.BundleItem
import com.valmerix.activity.PaymentBaseActivity
import kotlin.jvm.internal.Ref

class RelatedExamClickListener(
    private val relatedExams: Ref.ObjectRef<ArrayList<BundleItem>>,
    private val activity: NewCompProfileActivity
) : ItemClickListener {

    /**
     * The list is read through the ref's element at click time, so whatever list the ref holds
     * then is used. The position must be within that list, or the lookup throws.
     */
    override fun onItemClick(position: Int, view: View) {
        val context = activity

        val bundle = Bundle().apply {
            putString("catId", relatedExams.element[position].catId)
            putString("catName", relatedExams.element[position].catName)
            Log.e("category_name1", relatedExams.element[position].catName)
        }

        val intent = Intent(context, PaymentBaseActivity::class.java).apply {
            putExtras(bundle)
        }

        context.startActivity(intent)
    }
}
