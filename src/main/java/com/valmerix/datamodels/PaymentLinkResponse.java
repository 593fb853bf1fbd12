/*
 * Holds a single link string behind one getter.
 */
package com.valmerix.datamodels;

public class PaymentLinkResponse {
    private String link;

    public String getLink() {
        return link;
    }
}
