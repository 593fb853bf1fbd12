// Stand-in for the PayU core SDK's merchant web-service post-params builder: turns one web-service
// request into its form post data.
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.paymentparamhelper.PostData;

public class a {
    private final MerchantWebService service;

    public a(MerchantWebService service) {
        this.service = service;
    }

    public PostData i() {
        if (service.b == null || service.b.isEmpty()) return new PostData(1, "key is missing");
        if (service.a == null || service.a.isEmpty()) return new PostData(1, "command is missing");
        if (service.c == null || service.c.isEmpty()) return new PostData(1, "hash is missing");
        StringBuilder post = new StringBuilder();
        PaymentPostParams.append(post, "key", service.b);
        PaymentPostParams.append(post, "command", service.a);
        PaymentPostParams.append(post, "hash", service.c);
        PaymentPostParams.append(post, "var1", service.d);
        PaymentPostParams.append(post, "var2", service.e);
        PaymentPostParams.append(post, "var3", service.f);
        return new PostData(0, post.toString());
    }
}
