package com.valmerix.datamodels;

/** The server's record of a payment after the gateway has answered: "success" or not. */
public class TransactionDetails {
    private String status;
    private String transactionId;
    private String amount;

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }
}
