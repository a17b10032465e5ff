/*
 * Holds the PurchasesData list decoded from the GetMyPurchases reply.
 */
package com.valmerix.model;

import java.util.ArrayList;

public class MyPurchaseNew {
    private ArrayList<PurchasesData> purchaseList;

    public ArrayList<PurchasesData> getPurchaseList() {
        return purchaseList;
    }
}
