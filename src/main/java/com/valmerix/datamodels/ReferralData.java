/*
 * Holds the result of applying a code: whether the gift sub code or a code was applied, a message,
 * and offer prices.
 */
package com.valmerix.datamodels;

public class ReferralData {
    private boolean isGiftSubCodeApplied;
    private boolean isCodeApplied;
    /**
     * Reuses SubscriptionPaymentData, whose monthlyprice, yearlyprice and biyearlyprice carry the
     * prices after a coupon.
     */
    private SubscriptionPaymentData infinityOfferPrice;
    private String message;

    public boolean isGiftSubCodeApplied() {
        return isGiftSubCodeApplied;
    }

    public boolean isCodeApplied() {
        return isCodeApplied;
    }

    public SubscriptionPaymentData getInfinityOfferPrice() {
        return infinityOfferPrice;
    }

    public String getMessage() {
        return message;
    }
}
