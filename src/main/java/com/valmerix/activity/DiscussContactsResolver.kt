/*
 * Fills the discuss screen's two contact lists from the Chat_PeopleList reply. Contacts with
 * neither a last message nor a last message time go to the new-contacts section and are removed
 * from the reply, and the rest fill the contacts section. Each section shows at most three rows,
 * with a View all link when more exist. On error the loading state is cleared, and then either the
 * network error view appears or, when no contacts are listed yet, an error message with a retry
 * button.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.valmerix.R
import com.valmerix.datamodels.DiscussContact
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

class DiscussContactsResolver(val activity: DiscussActivity, act: Activity?, TAG: String?) :
    ResponseResolver<ArrayList<DiscussContact>>(act, "Chat_PeopleList", TAG) {
    /**
     * Loading indicators and the error view are cleared first, so an empty reply ends with both
     * sections and both links hidden.
     */
    override fun success(response: ArrayList<DiscussContact>) {
        activity.swipeRefreshLayout.isRefreshing = false
        activity.shimmerLayout.stopShimmer()
        activity.shimmerLayout.visibility = View.GONE
        activity.errorLayout.visibility = View.GONE
        if (response.size != 0) {
            // Counts how often the contacts demo was shown, then hides it
            val preferences = activity.getSharedPreferences("show_demo", Context.MODE_PRIVATE)
            // The count grows only while the demo is not marked shown and fewer than 3 views were
            // counted: 2 becomes 3, then it stops there.
            val intDemoCount = preferences.getInt("demo_contacts" + "_count", 0)
            val isDemoShown = preferences.getBoolean("demo_contacts", false)
            if (!isDemoShown && intDemoCount < 3) preferences.edit()
                .putInt("demo_contacts" + "_count", intDemoCount + 1).apply()
            activity.demoView.visibility = View.GONE
            // The cache holds the whole reply, new contacts included, because it is written before
            // response.removeAll below.
            CommonUtil.saveToPreferences(activity, "contact_list", Gson().toJson(response))
            activity.newContactList.clear()
            // A contact counts as new only when both its last message and its time are empty.
            for (contact in response) if (TextUtils.isEmpty(contact.getLastMessage()) && TextUtils.isEmpty(contact.getLastMessageTime())) activity.newContactList.add(
                contact
            )
            if (activity.newContactList.size != 0) {
                // visibleCount caps the rows shown. For example, 5 new contacts show 3 plus View
                // all, while 2 show both with no link.
                if (activity.newContactList.size <= 3) {
                    activity.newContactAdapter.visibleCount = activity.newContactList.size
                    activity.tvViewAllNew.visibility = View.GONE
                } else {
                    activity.newContactAdapter.visibleCount = 3
                    activity.tvViewAllNew.visibility = View.VISIBLE
                    activity.tvViewAllNew.setText(R.string.view_all)
                }
                // Drops the new contacts from the reply so they are not listed twice. This works
                // because newContactList holds the very objects taken from response, and the call
                // changes the response list itself.
                response.removeAll(activity.newContactList)
                activity.newContactsSection.visibility = View.VISIBLE
                activity.newContactAdapter.notifyDataSetChanged()
                androidx.compose.foundation.w.fitListHeight(activity.rvNewContacts)
            } else activity.newContactsSection.visibility = View.GONE
            // The remaining contacts have message history and follow the same three-row cap.
            if (response.size != 0) {
                if (response.size <= 3) {
                    activity.contactAdapter.visibleCount = response.size
                    activity.tvViewAllContacts.visibility = View.GONE
                } else {
                    activity.tvViewAllContacts.visibility = View.VISIBLE
                    activity.tvViewAllContacts.setText(R.string.view_all)
                    activity.contactAdapter.visibleCount = 3
                }
                // contactList is replaced rather than appended to, so a refresh does not duplicate
                // rows.
                activity.contactList.clear()
                activity.contactList.addAll(response)
                activity.contactAdapter.notifyDataSetChanged()
                activity.contactsSection.visibility = View.VISIBLE
                androidx.compose.foundation.w.fitListHeight(activity.rvContacts)
            } else activity.contactsSection.visibility = View.GONE
        } else {
            activity.contactsSection.visibility = View.GONE
            activity.newContactsSection.visibility = View.GONE
            activity.tvViewAllNew.visibility = View.GONE
            activity.tvViewAllContacts.visibility = View.GONE
        }
    }

    override fun onError(e: APIError) {
        activity.shimmerLayout.stopShimmer()
        activity.shimmerLayout.visibility = View.GONE
        activity.swipeRefreshLayout.isRefreshing = false
        // A network error shows the network view even when contacts are already listed.
        if (e.isNetworkError()) {
            activity.networkErrorLayout.visibility = View.VISIBLE
            activity.networkErrorRetry.visibility = View.VISIBLE
        } else if (activity.contactList.size == 0) {
            activity.networkErrorLayout.visibility = View.GONE
            activity.errorLayout.visibility = View.VISIBLE
            activity.tvErrorMessage.text = e.getErrorMessage()
            activity.tryAgainButton.visibility = View.VISIBLE
            activity.tvViewAllNew.visibility = View.GONE
            activity.tvViewAllContacts.visibility = View.GONE
        } else {
            activity.networkErrorLayout.visibility = View.GONE
            activity.errorLayout.visibility = View.GONE
        }
    }
}
