// Stand-in for the PayU core SDK's PayuResponse: what a PayU web-service request answered.
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    /** The wallets offered; null when none were offered. */
    public ArrayList<PaymentDetails> g;
}
