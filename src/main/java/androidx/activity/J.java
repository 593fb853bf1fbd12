/*
 * Bundles three no-argument actions selected by a_4, with untyped slots b and c whose types depend
 * on it. Kind 0 takes b as a view model and c as metadata, kind 1 takes b as an F or null and c as
 * a Function0, and any other kind applies b as a Function1 to c. Each returns Unit.
 */
package androidx.activity;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class J implements Function0 {
    public final int a_4;
    public final Object b;
    public final Object c;

    public J(int kind, Object target, Object argument) {
        this.a_4 = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object invoke() {
        switch (a_4) {
            case 0: {
                PaymentMethodMetadata metadata = (PaymentMethodMetadata) c;
                BaseSheetViewModel viewModel = (BaseSheetViewModel) b;
                // Static call through a typed null receiver.
                z navigator = ((z.a) null).a(viewModel, metadata);

                // The z.a result is wrapped in a new f.a, which is passed to viewModel.k.e.
                com.stripe.android.paymentsheet.navigation.f.a action = new com.stripe.android.paymentsheet.navigation.f.a(navigator);
                viewModel.k.e(action);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.ui.text.input.F textInputSession = ((androidx.compose.ui.text.input.F) b);

                // A null F is skipped, but c still runs.
                if (textInputSession != null) {
                    textInputSession.a.e();
                }

                ((Function0) c).invoke();
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here; c is cast to k before being passed, so
            // another type throws.
            default: {
                ((Function1) b).invoke(((com.stripe.android.paymentsheet.k) c));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
