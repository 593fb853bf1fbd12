/*
 * Wraps a list of the nested BundleFAQ type from SubscriptionPaymentData behind one getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class FaqListResponse {
    private ArrayList<SubscriptionPaymentData.BundleFAQ> faqs;

    public ArrayList<SubscriptionPaymentData.BundleFAQ> getFaqs() {
        return faqs;
    }
}
