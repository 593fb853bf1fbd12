/*
 * Declares one suspend-style lookup: a takes an initialization mode, a customer configuration, a
 * string list and a string, and completes its Continuation with a Result holding an
 * ElementsSession.
 */
package com.stripe.android.paymentsheet.repositories;

import com.stripe.android.model.ElementsSession;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface e {
    Object a(PaymentElementLoader.InitializationMode initializationMode, PaymentSheet.CustomerConfiguration customerConfiguration, List<String> values, String value, Continuation<? super Result<ElementsSession>> continuation);
}
