// Stand-in for Stripe's PaymentSheet (com.stripe:stripe-android is not served). It is a billing
// service that is not here: presenting the sheet for a payment always ends with
// PaymentSheetResult.Canceled, delivered to the callback the screen registered, on the main thread.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.paymentsheet.state.PaymentElementLoader;

public class PaymentSheet {
    private final PaymentSheetResultCallback callback;
    /** Presents the sheet. */
    public final Presenter a_4 = new Presenter();

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public final class Presenter {
        public void a(PaymentElementLoader.InitializationMode mode, Configuration configuration) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(PaymentSheetResult.Canceled.INSTANCE));
        }
    }

    /** How the sheet looks and what it collects; the stand-in keeps the merchant name only. */
    public static final class Configuration {
        public final String merchantDisplayName;

        public Configuration(String merchantDisplayName, Object customer, Object googlePay, Object primaryButtonColor,
                             Object defaultBillingDetails, Object shippingDetails, boolean allowsDelayedPaymentMethods,
                             boolean allowsPaymentMethodsRequiringShippingAddress, Object appearance, String primaryButtonLabel,
                             Object billingDetailsCollectionConfiguration, Object preferredNetworks,
                             boolean allowsRemovalOfLastSavedPaymentMethod, Object paymentMethodOrder,
                             Object externalPaymentMethods, Object paymentMethodLayout, Object cardBrandAcceptance) {
            this.merchantDisplayName = merchantDisplayName;
        }
    }
}
