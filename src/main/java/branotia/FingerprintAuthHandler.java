package branotia;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.StringResourceIds;

/**
 * Drives a fingerprint prompt from FingerprintManager callbacks. It updates the icon, message text
 * and fallback button, and reports success or failure to a FingerprintListener after short delays
 * so the user sees the result first. Icons are requested through the listener as image targets
 * with a priority (1 idle, 2 success, 3 error), and imageRequestId remembers the latest one so
 * that late bitmaps for an earlier state are dropped. startListening must run before any callbacks
 * arrive, and cancelListening marks the cancel so that the resulting error is not shown.
 */
public final class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    public final FingerprintManager fingerprintManager;

    /**
     * When set, success skips the success text and icon and calls onSuccess after 300 ms instead
     * of 1300 ms.
     */
    public boolean quickSuccess = false;
    public boolean cancelled;
    public String message;
    public final TextView messageView;
    public CancellationSignal cancellationSignal;
    public final ImageView iconView;
    public final FingerprintListener listener;
    public final Button fallbackButton;
    /**
     * Stays at -1 only until the constructor requests the idle icon.
     */
    public int imageRequestId = -1;

    public FingerprintAuthHandler(FingerprintManager fingerprintManager, ImageView iconView, TextView textView, Button fallbackButton, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.messageView = textView;
        this.listener = listener;
        this.fallbackButton = fallbackButton;
        showIcon(1, "mk_img_fingerprint.png");
    }

    /**
     * The target carries no view reference. The bitmap comes back only through imageCallback,
     * which checks the priority against imageRequestId.
     */
    public final void showIcon(int priority, String path) {
        imageRequestId = priority;

        if (listener != null && iconView != null) {
            ViewImageTarget target = new ViewImageTarget<>(String.valueOf(iconView.getId()), path, 0, imageCallback, priority);
            listener.onImageRequested(target);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void startListening(FingerprintManager.CryptoObject cryptoObject, String message) {
        // Returns without starting when there is no sensor or no enrolled finger, so no callbacks
        // follow and cancellationSignal keeps its previous value.
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) return;
        cancellationSignal = new CancellationSignal();
        // Cleared for each new session, so errors after a restart are shown again.
        cancelled = false;

        this.message = message;
        resetMessage();
        androidx.appcompat.widget.t.h(fingerprintManager, cryptoObject, cancellationSignal, FingerprintAuthHandler.this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void showError(CharSequence error) {
        if (fallbackButton != null) {
            fallbackButton.setVisibility(View.GONE);
        }
        showIcon(3, "mk_ic_fingerprint_error.png");
        messageView.setText(error);
        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), R.color.warning_color));
        // Removing any pending reset first means repeated errors restart the 1600 ms timer rather
        // than stacking several resets.
        messageView.removeCallbacks(resetRunnable);
        messageView.postDelayed(resetRunnable, 1600);
    }

    public final void resetMessage() {
        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), R.color.mkTextColor));
        messageView.setText(message);
        showIcon(1, "mk_img_fingerprint.png");
    }

    public final void cancelListening() {
        if (cancellationSignal != null) {
            // Set before cancel() because cancelling makes the framework report an error, and
            // onAuthenticationError must ignore it.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // The 1600 ms delay matches the error display, so onFailure follows the message on
            // screen.
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            }, 1600);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (quickSuccess) {
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            }, 300);
        } else {
            if (fallbackButton != null) {
                fallbackButton.setVisibility(View.GONE);
            }

            // Stops a pending reset so that it does not overwrite the success text during the 1300
            // ms wait.
            messageView.removeCallbacks(resetRunnable);
            showIcon(2, "mk_ic_fingerprint_success.png");
            messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), R.color.success_color));
            messageView.setText(messageView.getResources().getString(StringResourceIds.branotia_fingerprint_success));
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            }, 1300);

        }
    }

    @Override
    public final void onAuthenticationFailed() {
        showError(iconView.getResources().getString(StringResourceIds.branotia_fingerprint_not_recognized));
    }

    /**
     * Restores the prompt text, the idle icon and the fallback button that showError hid.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetMessage();
            if (fallbackButton != null) {
                fallbackButton.setVisibility(View.VISIBLE);
            }
        }
    };

    public final ViewImageTarget.ImageLoadListener imageCallback = new ViewImageTarget.ImageLoadListener() {
        @Override
        public void onBitmapLoaded(int priority, BitmapDrawable image) {
            // Ignore images for an icon state that is no longer current
            if (priority != imageRequestId) {
                return;
            }
            if (iconView != null && image instanceof BitmapDrawable) {
                iconView.setImageDrawable(image);
            }
        }
    };

    public interface FingerprintListener {
        void onSuccess();

        void onFailure();

        void onImageRequested(ViewImageTarget target);
    }
}
