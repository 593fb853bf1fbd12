// Stand-in for the PayU core SDK's MerchantWebService: one web-service request (command, key, hash
// and up to three variables).
package com.payu.india.Model;

public class MerchantWebService {
    /** The command. */
    public String a;
    /** The merchant key. */
    public String b;
    /** The hash. */
    public String c;
    /** var1 to var3. */
    public String d;
    public String e;
    public String f;
}
