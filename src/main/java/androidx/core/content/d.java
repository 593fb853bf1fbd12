package androidx.core.content;

/** A Paytm order: order id, merchant id, transaction token, amount and callback URL. */
public final class d {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public d(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.a = orderId;
        this.b = mid;
        this.c = txnToken;
        this.d = amount;
        this.e = callbackUrl;
    }
}
