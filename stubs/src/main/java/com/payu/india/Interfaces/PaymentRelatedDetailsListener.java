// Stand-in for the PayU core SDK's PaymentRelatedDetailsListener: the answer of the
// payment-related-details request.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
