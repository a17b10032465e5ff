/*
 * Holds one transaction's details: amount, transaction and order ids, a key, a description, an
 * email and a contact. All are read-only strings, so the amount needs parsing before arithmetic.
 */
package com.valmerix.datamodels;

public class TransactionDetailResponse {
    private String amount;
    private String transactionId;
    private String orderId;
    private String key;
    private String description;
    private String email;
    private String contact;

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }
}
