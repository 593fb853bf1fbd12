/*
 * Handles a tap on a category card from AlsoPurchasedAdapter. When online, it logs an analytics
 * event and opens a course list for the category; otherwise it calls f0.showNoInternet. The
 * adapter supplies the context and the source string. The BundleItem supplies the ids, the name
 * and the flag that chooses which screen opens.
 */
package com.valmerix.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.datamodels.BundleItem
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

class CategoryClickListener(private val adapter: AlsoPurchasedAdapter, private val category: BundleItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (CommonUtil.isNetworkConnected(adapter.context)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.context)
            // The comparison ignores case, so "myprofile" also logs the MyProfile event; any other
            // source logs the More event.
            if (adapter.source.equals("MyProfile", true))
                firebaseAnalytics.logEvent("MyProfile_alsoPurc_Explore", null)
            else
                firebaseAnalytics.logEvent("More_alsoPurc_Explore", null)
            val bundle = Bundle()
            bundle.putString("catId", category.getCatId())
            bundle.putString("catName", category.getCatName())
            // A null flag counts as false and sends the user to CategoryCourseActivity with only
            // catId and catName.
            if (category.getShowAllCourses() == true) {
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                bundle.putBoolean("isOpenedFromExplore", true)
                bundle.putBoolean("ISFROM_SEARCH", true)
                adapter.context.startActivity(Intent(adapter.context, JoinNewCourseActivity::class.java).putExtras(bundle))
            } else {
                adapter.context.startActivity(Intent(adapter.context, CategoryCourseActivity::class.java).putExtras(bundle))
            }
        } else {
            kotlin.jvm.internal.f0.showNoInternet(adapter.context)
        }
    }

}
