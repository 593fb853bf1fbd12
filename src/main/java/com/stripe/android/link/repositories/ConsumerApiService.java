/*
 * Declares the network operations for Link consumers: looking up, signing up, verifying,
 * refreshing and logging out consumer sessions, and creating, listing and updating a consumer's
 * payment details. Each method is a Kotlin suspend function as seen from Java. The trailing
 * Continuation receives the outcome, and the returned Object is either that value or the
 * coroutine-suspended marker. Most calls also take a client secret and a publishable key, which
 * identify the session and the merchant.
 */
package com.stripe.android.link.repositories;

import com.stripe.android.link.LinkPaymentDetails;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.model.ConsumerPaymentDetailsUpdateParams;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.model.ConsumerSessionLookup;
import com.stripe.android.model.ConsumerSessionSignup;
import com.stripe.android.model.LookupPaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SignUpConsent;

import java.util.Set;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ConsumerApiService {
    Object createLinkPaymentDetails(PaymentMethodCreateParams paymentMethodCreateParams, String userEmail, String stripeIntentId, String clientSecret, Continuation<? super Result<? extends LinkPaymentDetails>> continuation);

    /**
     * Unlike the methods typed with Result, this method and createPaymentDetailsWithSession take a
     * raw Continuation, so the interface does not state the type of the value they deliver.
     */
    Object createPaymentDetailsWithBilling(String email, String phone, String country, String name, SignUpConsent consent, Long amount, String currency, String paymentMethodId, String clientSecret, Continuation continuation);

    Object createPaymentDetailsWithSession(PaymentMethodCreateParams paymentMethodCreateParams, String userEmail, String stripeIntentId, String clientSecret, boolean active, Continuation continuation);

    /**
     * The set of payment method types limits which details are listed, and the outcome arrives
     * wrapped in a Result.
     */
    Object listPaymentDetails(Set<String> paymentMethodTypes, String clientSecret, String publishableKey, Continuation<? super Result<ConsumerPaymentDetails>> continuation);

    /**
     * Needs both the session's client secret and the account id, and completes with Unit inside a
     * Result, so success carries no data.
     */
    Object logOut(String clientSecret, String accountId, String publishableKey, Continuation<? super Result<Unit>> continuation);

    Object lookupConsumer(String clientSecret, String publishableKey, Continuation<? super Result<ConsumerSession>> continuation);

    /**
     * The only lookup that takes an email alone, with no client secret or publishable key.
     */
    Object lookupConsumerByEmail(String email, Continuation<? super Result<ConsumerSessionLookup>> continuation);

    Object lookupConsumerWithPaymentMethod(String email, LookupPaymentMethod paymentMethod, String sessionId, String clientSecret, String publishableKey, Continuation<? super Result<ConsumerSessionLookup>> continuation);

    Object refreshConsumerSession(String clientSecret, String publishableKey, Continuation<? super Result<ConsumerSession>> continuation);

    Object signUp(String email, String phone, String country, String name, SignUpConsent consent, Continuation<? super Result<ConsumerSessionSignup>> continuation);

    /**
     * The verification code travels with the session's client secret, and the call resolves to a
     * ConsumerSession.
     */
    Object startConsumerVerification(String clientSecret, String code, String publishableKey, Continuation<? super Result<ConsumerSession>> continuation);

    Object updatePaymentDetails(ConsumerPaymentDetailsUpdateParams consumerPaymentDetailsUpdateParams, String clientSecret, String publishableKey, Continuation<? super Result<ConsumerPaymentDetails>> continuation);
}
