package com.valmerix.datamodels;

/** A coupon the user can apply on the plan page. */
public class Coupon {
    private String couponCode;
    private String description;
    private double fixedDiscountAmount;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDescription() {
        return description;
    }

    public double getFixedDiscountAmount() {
        return fixedDiscountAmount;
    }
}
