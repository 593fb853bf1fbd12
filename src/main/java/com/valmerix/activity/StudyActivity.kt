package com.valmerix.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.valmerix.R
import com.valmerix.util.CommonUtil

/**
 * The user's study activity. Opened by the study-progress notification (AlarmReciever, which names the
 * notification in offlineNotificationTypeID/offlineNotificationName), the learn tab and the doc/video lists.
 * Its back button closes it (ActionClickListener's case 3).
 */
class StudyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study)
        // A tap on the study-progress notification is counted under the notification's name.
        intent.getStringExtra("offlineNotificationName")?.let { CommonUtil.trackPushClick(this, it) }
        val back = findViewById<ImageView>(R.id.ivBackButton)
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
    }
}
