/*
 * Progress dialog that shows either a view supplied by the caller or a default layout, and
 * animates an image by cycling four drawables. setPayUDialogSettings starts a Timer whose
 * AnimationTask posts a FrameUpdater every 500 ms, and dismissing the dialog cancels that Timer.
 * AnimationTask and FrameUpdater read the activity and contentView fields.
 */
package com.payu.socketverification.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.payu.socketverification.R;
import com.payu.socketverification.util.SocketEventJsonBuilder;

import java.util.Timer;

public class PayUProgressDialog extends Dialog {

    public SocketEventJsonBuilder animationTimerHolder;
    public Timer animationTimer = null;
    public View contentView = null;
    public Activity activity;
    public TextView descriptionView;

    public PayUProgressDialog(Context context, View payUProgressContentView) {
        super(context, R.style.payu_progress_dialog);
        // The context must be an Activity or the cast throws; AnimationTask uses this activity to
        // reach the UI thread.
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (payUProgressContentView != null) {
            contentView = payUProgressContentView;
            // A view can have only one parent, so a supplied view that is still attached elsewhere
            // is detached before it becomes the content.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            setContentView(contentView);
        } else {
            contentView = inflater.inflate(R.layout.cb_prog_dialog_upisdk, null, false);
            setContentView(contentView);
            // descriptionView is looked up only in the default layout; with a supplied view it
            // stays null.
            descriptionView = (TextView) contentView.findViewById(R.id.dialog_desc);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    public void setPayUDialogSettings(Context context) {
        animationTimerHolder = new SocketEventJsonBuilder();
        final Drawable[] drawables = {loadDrawable(context.getApplicationContext(), R.drawable.l_icon1),
                loadDrawable(context.getApplicationContext(), R.drawable.l_icon2),
                loadDrawable(context.getApplicationContext(), R.drawable.l_icon3),
                loadDrawable(context.getApplicationContext(), R.drawable.l_icon4)};

        // An earlier timer is cancelled so that repeated calls do not run two animations at once.
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer.purge();
        }
        animationTimer = new Timer();
        // The first tick comes at 0 ms and then every 500 ms, so a full cycle of four frames takes
        // 2000 ms.
        animationTimer.scheduleAtFixedRate(
                new AnimationTask(this, drawables),
                0, 500);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Timer timer = animationTimer;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }
        });
    }

    public final Drawable loadDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    public void setText(String text) {
        descriptionView.setText(text);
    }
}
