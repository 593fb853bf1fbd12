// Stand-in for the PayU core SDK's PayuHashes: the hashes the server made for one payment.
package com.payu.india.Model;

import java.io.Serializable;

public class PayuHashes implements Serializable {
    /** The payment hash. */
    public String a;
    /** The hash of the value-added-services request. */
    public String x;
    /** The hash of the payment-related-details request. */
    public String y;
}
