/*
 * Holds the outcome of a transaction for display: a gift flag, a message, the amount as text, the
 * giftSub name, email, phone and coupon, and a subscription page link. Nothing in the class
 * assigns a field, so every getter returns false or null until the values are filled from outside.
 */
package com.valmerix.datamodels;

public class TransactionStatusModel {
    private boolean isGift;
    private String message;
    private String amount;
    private String giftSubName;
    private String giftSubEmailId;
    private String giftSubphn;
    private String giftSubCoupon;
    private String subscriptionPageLink;

    public boolean getIsGift() {
        return isGift;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public String getGiftSubName() {
        return giftSubName;
    }

    public String getGiftSubEmailId() {
        return giftSubEmailId;
    }

    public String getGiftSubphn() {
        return giftSubphn;
    }

    public String getGiftSubCoupon() {
        return giftSubCoupon;
    }

    public String getSubscriptionPageLink() {
        return subscriptionPageLink;
    }
}
