/*
 * Holds the plan and pricing data for one bundle. This covers monthly, yearly and bi-yearly
 * amounts in several forms, the Emoney figures, offer messages, end dates, the category's courses,
 * contact numbers, a countdown, FAQs and the default gateway flags. Only
 * biYearlySubscriptionAmount, oneMonthAmount and oneYearAmount have setters, so these three are
 * the values that can be overwritten on a received object. Amounts are doubles, while the final
 * after-Emoney prices and totalEmoney are strings that need parsing before arithmetic.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class SubscriptionPaymentData {
    /**
     * Each period keeps a plain amount and a separate showing amount
     * (biYearlySubscriptionShowingAmount, oneMonthShowingAmount, oneYearShowingAmount), both
     * doubles held side by side.
     */
    private double biYearlySubscriptionAmount;
    private int bundleId;
    /**
     * These final prices are strings, unlike the double amounts, so comparing one with
     * oneMonthAmount or oneYearAmount needs Double.parseDouble first, which throws on null or
     * non-numeric text.
     */
    private String finalBiYearlyPriceAfterUseEmoney;
    private String finalMonthlyPriceAfterUseEmoney;
    private String finalYearlyPriceAfterUseEmoney;
    private double oneMonthAmount;
    private double oneYearAmount;
    /**
     * This is the symbol for displayed prices; currencySymbol is kept as a separate field.
     */
    private String showCurrencySymbol;
    private String totalEmoney;
    /**
     * The end dates for each period, together with subscriptionEndDate, are plain strings; nothing
     * here parses or compares them.
     */
    private String biYearlyEndDate;
    private double biYearlySubscriptionShowingAmount;
    /**
     * The bi-yearly plan has two message lines plus an STypeMessage, while the monthly and yearly
     * plans each have a message, an offer and an STypeMessage.
     */
    private String biyearlyMessage;
    private String biyearlyMessageLine2;
    private String biyearlySTypeMessage;
    /**
     * The courses of category catId and catName. The getter returns the list itself, or null, with
     * no empty-list fallback.
     */
    private ArrayList<Course> catCourseElasticList;
    private int catId;
    private String catName;
    private String contactNumber;
    private String inviteAmount;
    /**
     * An int count, unlike inviteAmount, which is a string.
     */
    private int joinedInLastOneHour;
    private String monthlyEndDate;
    private String monthlyMessage;
    private String monthlyOffer;
    private String monthlySTypeMessage;
    private double oneMonthShowingAmount;
    private double oneYearShowingAmount;
    private String referralCode;
    /**
     * Works alongside the separate isShowTimer flag; nothing in this class checks the two against
     * each other.
     */
    private long remainingSeconds;
    private String showCurrencyType;
    private String subscriptionEndDate;
    /**
     * Returned unguarded, so it is null when absent.
     */
    private ArrayList<String> whatYouGet;
    private String whatsAppNumber;
    private String yearlyEndDate;
    private String yearlyMessage;
    private String yearlyOffer;
    private String yearlySTypeMessage;
    /**
     * Read through isAlreadySubscribed() and isShowTimer(), getters named without the get prefix.
     */
    private boolean isAlreadySubscribed;
    private boolean isShowTimer;
    /**
     * A yearly-only minimum; the other periods have no matching field.
     */
    private double yearlyMinPayAmount;
    private String currencyType;
    private String currencySymbol;
    private String bundleTitle;
    private String bundleImage;
    private DefaultPaymentGateway defaultPaymentGateway;
    private double monthlyprice;
    private double yearlyprice;
    private double biyearlyprice;
    /**
     * Per the getter comments, a coupon discount of 200 and a total discount of 350 leave 150
     * taken off by wallet money.
     */
    private double yearlyCouponDiscount;
    private double yearlyTotalDiscount;
    /**
     * Returned unguarded like the other lists, so it may be null.
     */
    private ArrayList<BundleFAQ> faqs;

    public double getBiYearlySubscriptionAmount() {
        return biYearlySubscriptionAmount;
    }

    /**
     * Overwrites only this field; biYearlySubscriptionShowingAmount keeps its received value.
     */
    public void setBiYearlySubscriptionAmount(double biYearlySubscriptionAmount) {
        this.biYearlySubscriptionAmount = biYearlySubscriptionAmount;
    }

    public ArrayList<BundleFAQ> getFaqs() {
        return faqs;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getFinalBiYearlyPriceAfterUseEmoney() {
        return finalBiYearlyPriceAfterUseEmoney;
    }

    public String getFinalMonthlyPriceAfterUseEmoney() {
        return finalMonthlyPriceAfterUseEmoney;
    }

    public String getFinalYearlyPriceAfterUseEmoney() {
        return finalYearlyPriceAfterUseEmoney;
    }

    public double getOneMonthAmount() {
        return oneMonthAmount;
    }

    /**
     * Changes only oneMonthAmount; oneMonthShowingAmount is not updated along with it.
     */
    public void setOneMonthAmount(double oneMonthAmount) {
        this.oneMonthAmount = oneMonthAmount;
    }

    public double getOneYearAmount() {
        return oneYearAmount;
    }

    /**
     * Changes only oneYearAmount; oneYearShowingAmount stays as received.
     */
    public void setOneYearAmount(double oneYearAmount) {
        this.oneYearAmount = oneYearAmount;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public String getBiYearlyEndDate() {
        return biYearlyEndDate;
    }

    public double getBiYearlySubscriptionShowingAmount() {
        return biYearlySubscriptionShowingAmount;
    }

    public String getBiyearlyMessage() {
        return biyearlyMessage;
    }

    public String getBiyearlyMessageLine2() {
        return biyearlyMessageLine2;
    }

    public String getBiyearlySTypeMessage() {
        return biyearlySTypeMessage;
    }

    public ArrayList<Course> getCatCourseElasticList() {
        return catCourseElasticList;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getInviteAmount() {
        return inviteAmount;
    }

    public int getJoinedInLastOneHour() {
        return joinedInLastOneHour;
    }

    public String getMonthlyEndDate() {
        return monthlyEndDate;
    }

    public String getMonthlyMessage() {
        return monthlyMessage;
    }

    public String getMonthlyOffer() {
        return monthlyOffer;
    }

    public String getMonthlySTypeMessage() {
        return monthlySTypeMessage;
    }

    public double getOneMonthShowingAmount() {
        return oneMonthShowingAmount;
    }

    public double getOneYearShowingAmount() {
        return oneYearShowingAmount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getShowCurrencyType() {
        return showCurrencyType;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public ArrayList<String> getWhatYouGet() {
        return whatYouGet;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public String getYearlyEndDate() {
        return yearlyEndDate;
    }

    public String getYearlyMessage() {
        return yearlyMessage;
    }

    public String getYearlyOffer() {
        return yearlyOffer;
    }

    public String getYearlySTypeMessage() {
        return yearlySTypeMessage;
    }

    public boolean isAlreadySubscribed() {
        return isAlreadySubscribed;
    }

    public boolean isShowTimer() {
        return isShowTimer;
    }

    public double getYearlyMinPayAmount() {
        return yearlyMinPayAmount;
    }

    /** The currency the plan is charged in (showCurrencyType is the one its prices are shown in). */
    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    /** The plan prices after a coupon (in an ApplyReferral answer's infinityOfferPrice). */
    public double getMonthlyprice() {
        return monthlyprice;
    }

    public double getYearlyprice() {
        return yearlyprice;
    }

    public double getBiyearlyprice() {
        return biyearlyprice;
    }

    /** What the coupon alone takes off the yearly plan, and everything taken off it (coupon and wallet money). */
    public double getYearlyCouponDiscount() {
        return yearlyCouponDiscount;
    }

    public double getYearlyTotalDiscount() {
        return yearlyTotalDiscount;
    }

    /** Which gateways to offer first: 1 turns PhonePe / Google Pay on. */
    public static class DefaultPaymentGateway {
        /**
         * These flags are ints rather than booleans: 1 is the on value named in the class comment,
         * and an unset flag stays 0.
         */
        private int phonepe;
        private int gpay;

        public int getPhonepe() {
            return phonepe;
        }

        public int getGpay() {
            return gpay;
        }
    }

    /**
     * One FAQ entry of the bundle, a question with its answer; either one is null when unset.
     */
    public static class BundleFAQ {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
