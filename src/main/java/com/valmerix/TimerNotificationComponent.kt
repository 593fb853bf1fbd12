/*
 * Injects a NotificationService with a ready-made, ongoing timer notification builder. Two
 * DoubleCheck-wrapped providers share one NotificationProvider class that builds by code. Code 1
 * builds a PendingIntent that opens HomeActivity with the action ACTION_SHOW_TRACKING_FRAGMENT.
 * Code 0 builds the NotificationCompat.Builder and uses that intent as its content intent. Both
 * take the application context from the parent AppComponent's context module, and each object is
 * built once per component.
 */
package com.valmerix

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.valmerix.activity.HomeActivity
import com.valmerix.service.NotificationService
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider

internal class TimerNotificationComponent(component: AppComponent, private val service: Service) : ServiceInjector() {

    private val pendingIntentProvider = DoubleCheck.provider(NotificationProvider<PendingIntent>(component, this, 1))

    private val notificationProvider4 = DoubleCheck.provider(NotificationProvider<NotificationCompat.Builder>(component, this, 0))

    override fun injectNotificationService(notificationService: NotificationService) {
        // Repeat injections through this component receive the same memoized builder instance.
        notificationService.notificationBuilder = notificationProvider4.get() as NotificationCompat.Builder
    }

    private class NotificationProvider<T>(private val component: AppComponent, private val componentBase: TimerNotificationComponent, private val code: Int) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            when (code) {
                0 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                    val pendingIntent = componentBase.pendingIntentProvider.get() as PendingIntent
                    // On Android 8.0 and later, the notification appears only if a channel with
                    // the id timer_not_channel exists.
                    return NotificationCompat.Builder(context, "timer_not_channel").apply {
                        // Because it is ongoing and not auto-cancelled, the notification stays
                        // when tapped and cannot be swiped away.
                        setAutoCancel(false)
                        setOngoing(true)
                        setColorized(true)
                        setContentTitle(context.getString(R.string.app_name))
                        setContentText("00:00:00")
                        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        setColor(context.getColor(R.color.blue_lght_shade))
                        setSmallIcon(R.drawable.ic_valmerix_notification)
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        setSubText("Limited Offer")
                        setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.notification_large_new))
                        setContentIntent(pendingIntent)
                    } as T
                }
                1 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                    // Request code 0 with the same intent returns a matching existing
                    // PendingIntent; Android 12 targets require a mutability flag such as
                    // FLAG_IMMUTABLE.
                    return PendingIntent.getActivity(context, 0, Intent(context, HomeActivity::class.java).apply {
                        action = "ACTION_SHOW_TRACKING_FRAGMENT"
                    }, PendingIntent.FLAG_IMMUTABLE) as T
                }
                else -> throw AssertionError(code)
            }
        }
    }
}
