/*
 * A named group of PurchasesData with an id and title; getPurchases and getPurchasesData return
 * the same list object, so a change through one shows through the other.
 */
package com.valmerix.model;

import java.util.ArrayList;

public class MyPurchaseNew {
    private String id;
    private String name;
    private String title;
    private ArrayList<PurchasesData> purchases;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<PurchasesData> getPurchases() {
        return purchases;
    }

    public ArrayList<PurchasesData> getPurchasesData() {
        return purchases;
    }
}
