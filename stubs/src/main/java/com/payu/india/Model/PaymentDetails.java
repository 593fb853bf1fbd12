// Stand-in for the PayU core SDK's PaymentDetails: one payment option (a wallet or bank).
package com.payu.india.Model;

public class PaymentDetails {
    /** The option's name. */
    public String d;
    /** The option's bank code. */
    public String e;
}
