package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valmerix.databinding.DialogCloseBinding;
import com.valmerix.datamodels.ReferralData;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.UserCacheManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;

/**
 * String.format is called here without a locale, and preferences are written with apply.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

  private static long lastActionTime;
  private UserCacheManager userSession;
  private FirebaseAnalytics analytics;
  private LinearLayout categoryCoursesLayout;

  private boolean isPaymentInProgress;
  double amountValue = 0;
  private TextView payNowText;
  private TextView payNow;

  private Dialog cancelDialog;
  private CardView cardThree;

  private LinearLayout monthlyCard;
  private LinearLayout annualCard;
  private LinearLayout biennialCard;
  private LinearLayout monthlyCard2;
  private LinearLayout annualCard2;
  private LinearLayout biennialCard2;

  private AppEventsLogger facebookLogger;
  private TextView priceText;
  private SubscriptionPaymentData subscriptionData;
  private String categoryId;

  private TextView expiryLabel;
  private TextView saveLabel;
  private TextView annualCostPrice2;
  private TextView annualCostPrice;
  private TextView annualPrice2;
  private TextView annualPrice;

  private TextView biennialCostPrice2;
  private TextView biennialCostPrice;
  private TextView biennialDiscountText2;
  private TextView biennialDiscountText;

  private TextView monthlyCostPrice;
  private TextView monthlyPrice2;
  private TextView monthlyPrice;

  private LinearLayout bannerLayout;

  private TextView removeCoupon2;
  private SharedPreferences prefs;
  private LinearLayout couponLayout;
  private LinearLayout couponAppliedLayout;
  private AlertDialog firstDialog;
  private String inviteCode;
  private String fallbackUrl;
  private TextView emoneyText;
  private TextView emoneyText2;
  private View separatorView;
  private NonScrollExpandableListView expandableListView;
  private CountDownTimer countDownTimer;
  private TextView applyReferral;
  private TextView applyReferral2;
  private TextView applyWallet;
  private TextView applyWallet3;
  private TextView couponApplied;
  private TextView couponApplied2;
  private TextView couponDetail;
  private TextView couponDetail2;
  private TextView expiryDescText;
  final String[] feedbackHints = {"What else do you need?", "What amount are you able to afford?",
    "Prices might rise soon! Any idea by when will you buy?", "",
    "Please specify your reason so that we can help you serve better\u2026"};
  // Stays empty until a coupon is accepted. Empty hides the coupon detail rows in the dialog
  // branches.
  private String discountAmount = "";
  private String appliedReferralCode = "";
  // Prints at most one decimal and no grouping: 1199.0 prints as "1199", 12.34 as "12.3".
  private DecimalFormat priceFormat = new DecimalFormat("#.#");
  private boolean emoneyAppliedFlag = false;

  // Sends the code with the session token and category. On success there are three outcomes: a
  // gift code, an applied coupon that reprices the plans, or a rejected code. The discountAmount
  // parameter shadows the field of the same name; the field is only updated on the applied path.
  private void applyReferralCode(String referralCode, String discountAmount) {
    CommonParams commonParams = new CommonParams.Builder()
      .add("token", userSession.getToken())
      .add("apiKey", "YOUR_API_KEY")
      .add("ReferralCode", referralCode)
      .add("categoryId", categoryId)
      .build();
    RestClient.getNewApiInterface().applyReferral(commonParams.getMap())
      .enqueue(new ResponseResolver<ReferralData>(this, true, true, "ApplyReferral", commonParams.toString()) {
        @Override
        public void success(ReferralData data) {
          // Recorded before the result is checked, so this holds the last code sent even if the
          // server rejects it.
          appliedReferralCode = referralCode;
          try {
            if (data.isGiftSubCodeApplied()) {
              View dialogView = View.inflate(SubscriptionPaymentActivity.this, R.layout.dialog_custom_alert, null);
              ((TextView) dialogView.findViewById(R.id.message)).setText("Gift code applied. You are now a member of StudyNest Infinity.");
              Button okButton = dialogView.findViewById(R.id.btnPositive);
              firstDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                .setCancelable(false)
                .setView(dialogView)
                .create();

              try {
                // Showing a dialog on a finishing or destroyed activity fails. The OK listener is
                // attached only when the dialog is actually shown.
                if (!isFinishing() && !isDestroyed()) {
                  firstDialog.show();
                  facebookLogger.logEvent("Sub_offer_applied_popup_view");
                  analytics.logEvent("Sub_offer_applied_popup_view", null);
                  okButton.setOnClickListener((View v) -> {
                    // Refresh plan details and user info, and announce the purchase, before
                    // closing the non-cancelable dialog.
                    loadSubscriptionDetails();
                    fetchUserInfo();
                    broadcastContentPurchased();
                    firstDialog.dismiss();
                  });
                }
              } catch (Exception e) {
              }
            } else if (data.isCodeApplied()) {
              // If the applied code matches the fallback URL and yearly amount matches the API response,
              // remove it from SharedPreferences and return.
              if (fallbackUrl.equalsIgnoreCase(referralCode) && subscriptionData.getOneYearAmount() == data.getInfinityOfferPrice().getYearlyMinPayAmount()) {
                prefs.edit().remove("valid_coupon_code").apply();
                return;
              }

              // Remember the applied referral code.
              prefs.edit().putString("valid_coupon_code", referralCode).apply();

              inviteCode = referralCode;
              // Set whenever a coupon is accepted, whether or not the wallet path below is taken.
              emoneyAppliedFlag = true;
              SubscriptionPaymentActivity.this.discountAmount = discountAmount;

              // Update the UI to show the applied referral.
              couponLayout.setVisibility(View.VISIBLE);
              couponAppliedLayout.setVisibility(View.VISIBLE);
              applyReferral.setVisibility(View.GONE);
              applyReferral2.setVisibility(View.GONE);

              // Set text for couponApplied and discount details.
              String discountText = "</b></font>" + referralCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>";
              couponApplied.setText(AppUtils.fromHtml(discountText));
              couponApplied2.setText(AppUtils.fromHtml(discountText));
              couponDetail.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
              couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
              couponApplied.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
              couponApplied2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);

              // Handle wallet money and pricing updates.
              if (!TextUtils.isEmpty(subscriptionData.getTotalEmoney()) &&
                !subscriptionData.getTotalEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getTotalEmoney())) {

                // Update pricing information based on wallet money.
                if (subscriptionData.getBiYearlySubscriptionAmount() != 0.0
                  && !TextUtils.isEmpty(data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney())
                  && !data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0")
                  && AppUtils.isNumeric(data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney())) {

                  subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                  biennialCard.setVisibility(View.VISIBLE);
                  biennialCard2.setVisibility(View.VISIBLE);
                  biennialDiscountText.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                  biennialDiscountText2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalBiYearlyPriceAfterUseEmoney()));
                } else {
                  biennialCard.setVisibility(View.GONE);
                  biennialCard2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney())
                  && !data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0")
                  && AppUtils.isNumeric(data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney())) {

                  subscriptionData.setOneYearAmount(Double.parseDouble(data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                  annualPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                  annualPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalYearlyPriceAfterUseEmoney()));
                }
                if (!TextUtils.isEmpty(data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney())
                  && !data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0")
                  && AppUtils.isNumeric(data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney())) {

                  subscriptionData.setOneMonthAmount(Double.parseDouble(data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                  monthlyPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                  monthlyPrice2.setText(String.format("%s%s",subscriptionData.getShowCurrencySymbol(), data.getInfinityOfferPrice().getFinalMonthlyPriceAfterUseEmoney()));
                }

                // Marks the wallet as used on both layouts once the after-wallet prices are in
                // place.
                applyWallet.setText(R.string.applied);
                applyWallet3.setText(R.string.applied);

              } else {
                // Wallet money is 0, handle other pricing updates.
                DebugLog.log("studynestMoney is 0", "true");
                // Read the current amounts before they are overwritten at the end of this branch.
                // The strike-through prices must show the amounts as they stood before the offer.
                double biYearlyCostPrice = subscriptionData.getBiYearlySubscriptionAmount();
                double yearlyCostPrice = subscriptionData.getOneYearAmount();

                DebugLog.log("biYearlyCourseCostPriceWithoutAnyOffer2", subscriptionData.getBiYearlySubscriptionAmount() + "");
                DebugLog.log("AfterUseMoney2", subscriptionData.getFinalBiYearlyPriceAfterUseEmoney() + "");
                DebugLog.log("yearlyMoney2", data.getInfinityOfferPrice().getYearlyprice() + "");

                // Update price details based on stored values.
                if (yearlyCostPrice != 0. && yearlyCostPrice > data.getInfinityOfferPrice().getYearlyprice()) {
                  String yearlyCost = subscriptionData.getShowCurrencySymbol() + priceFormat.format(yearlyCostPrice);
                  SpannableString spanString1 = new SpannableString(yearlyCost);
                  spanString1.setSpan(new StrikethroughSpan(), 0, yearlyCost.length(), 0);
                  annualCostPrice.setText(spanString1);
                  annualCostPrice2.setText(spanString1);
                }

                if (biYearlyCostPrice != 0.0 && biYearlyCostPrice > data.getInfinityOfferPrice().getBiyearlyprice()) {
                  String biYearlyCost = subscriptionData.getShowCurrencySymbol()+ priceFormat.format(biYearlyCostPrice);
                  SpannableString spanString2 = new SpannableString(biYearlyCost);
                  spanString2.setSpan(new StrikethroughSpan(), 0, biYearlyCost.length(), 0);
                  biennialCostPrice.setText(spanString2);
                  biennialCostPrice2.setText(spanString2);
                }

                // Set updated prices to UI elements.
                annualPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getYearlyprice())));
                annualPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getYearlyprice())));
                monthlyPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getMonthlyprice())));
                monthlyPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getMonthlyprice())));

                // The offer's biennial price replaces the stored one only when the plan already
                // had a non-zero amount. A zero amount leaves the biennial plan hidden.
                if (subscriptionData.getBiYearlySubscriptionAmount() != 0.0) {
                  subscriptionData.setBiYearlySubscriptionAmount(data.getInfinityOfferPrice().getBiyearlyprice());
                  biennialCard.setVisibility(View.VISIBLE);
                  biennialCard2.setVisibility(View.VISIBLE);
                  biennialDiscountText.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getBiyearlyprice())));
                  biennialDiscountText2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(data.getInfinityOfferPrice().getBiyearlyprice())));
                } else {
                  biennialCard.setVisibility(View.GONE);
                  biennialCard2.setVisibility(View.GONE);
                }

                // These run last, after the strike-through reads above, so the comparisons use the
                // pre-offer values.
                subscriptionData.setOneYearAmount(data.getInfinityOfferPrice().getYearlyprice());
                subscriptionData.setOneMonthAmount(data.getInfinityOfferPrice().getMonthlyprice());
              }
              // Clicking the selected plan again runs its click handling with the amounts just
              // updated. Both layout variants are clicked. Only the first selected group, checked
              // as monthly, then annual, then biennial, is re-clicked.
              if(monthlyCard.isSelected() ||  monthlyCard2.isSelected())
              {
                monthlyCard.performClick();
                monthlyCard2.performClick();

              }
              else if(annualCard.isSelected() || annualCard2.isSelected())
              {
                annualCard.performClick();
                annualCard2.performClick();

              }
              else if(biennialCard.isSelected() || biennialCard2.isSelected())
              {
                biennialCard.performClick();
                biennialCard2.performClick();

              }

              View itemView = View.inflate(SubscriptionPaymentActivity.this, R.layout.dialog_coupon_applied, null);
              TextView tvCouponName = itemView.findViewById(R.id.tvCouponName);
              TextView tvCouponDiscount = itemView.findViewById(R.id.tvCouponDiscount);
              TextView tvMessage = itemView.findViewById(R.id.tvMessage);
              TextView tvSavings = itemView.findViewById(R.id.tvSavings);
              TextView tvOkay = itemView.findViewById(R.id.tvOkay);

              double discountValue = data.getInfinityOfferPrice().getYearlyCouponDiscount();
              String messageToShow = "";

              // A server message takes precedence over the computed savings text. The name,
              // discount and savings rows are hidden. While no discount amount has been recorded,
              // the coupon detail rows are hidden as well.
              if (!TextUtils.isEmpty(data.getMessage())) {
                tvSavings.setVisibility(View.GONE);
                tvCouponName.setVisibility(View.GONE);
                tvCouponDiscount.setVisibility(View.GONE);
                messageToShow = data.getMessage();
                if(SubscriptionPaymentActivity.this.discountAmount.isEmpty()){
                  couponDetail.setVisibility(View.GONE);
                  couponDetail2.setVisibility(View.GONE);
                  expiryDescText.setVisibility(View.GONE);
                  removeCoupon2.setVisibility(View.GONE);
                }
              } else {
                // Exact double equality with the minimum payable amount, or a coupon discount of 5
                // or less, shows the combined-offers text instead of a per-code discount.
                boolean bool = subscriptionData.getOneYearAmount() == data.getInfinityOfferPrice().getYearlyMinPayAmount();
                if (bool || discountValue <= 5) {
                  tvSavings.setVisibility(View.GONE);
                  tvCouponName.setText("Multiple Offers applied!");
                  tvCouponDiscount.setVisibility(View.GONE);
                  messageToShow = "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible.";
                  if(SubscriptionPaymentActivity.this.discountAmount.isEmpty()){
                    couponDetail.setVisibility(View.GONE);
                    couponDetail2.setVisibility(View.GONE);
                    expiryDescText.setVisibility(View.GONE);
                    removeCoupon2.setVisibility(View.GONE);
                  }
                } else {
                  tvCouponName.setText(String.format("Code %s applied!", referralCode.toUpperCase()));

                  // The yearly total discount minus the coupon's own share, floored at 0. This is
                  // the amount the savings line reports as wallet money. Total 500 with coupon 300
                  // gives 200. Total 250 with coupon 300 gives 0, which takes the coupon-only
                  // branch.
                  double totalDiscount = data.getInfinityOfferPrice().getYearlyTotalDiscount() - discountValue;
                  if (totalDiscount < 0) {
                    totalDiscount = 0;
                  }

                  if (totalDiscount != 0.0) {
                    double yearlyTotalDiscount = data.getInfinityOfferPrice().getYearlyTotalDiscount();
                    // The cast binds before the subtraction, so only the yearly total is
                    // truncated: 500.7 with wallet "200" gives 500 - 200 = 300. A wallet value
                    // that parseInt rejects, such as "150.5", throws and ends in the generic error
                    // dialog below.
                    int couponOffAmount = (int) yearlyTotalDiscount - Integer.parseInt(subscriptionData.getTotalEmoney());
                    SubscriptionPaymentActivity.this.discountAmount = String.valueOf(couponOffAmount);
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    DebugLog.log("couponOffAmount",SubscriptionPaymentActivity.this.discountAmount );
                    tvCouponDiscount.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(),priceFormat.format(yearlyTotalDiscount)));
                    tvSavings.setText(String.format("Total Savings with this coupon\n(includes %s%s StudyNest money)", subscriptionData.getShowCurrencySymbol(),priceFormat.format(totalDiscount)));
                  } else {
                    SubscriptionPaymentActivity.this.discountAmount = priceFormat.format(discountValue);
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    tvCouponDiscount.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(discountValue)));
                  }
                }
              }

              tvOkay.setText(payNow.getText() + " " + payNowText.getText());

              // The lambda reads the cancelDialog field when clicked, not now. By then the field
              // holds the dialog built below, so this dismisses the dialog that owns the button.
              tvOkay.setOnClickListener((View v) -> {
                analytics.logEvent("Sub_offer_applied_popup_join_click", null);
                cardThree.performClick();
                cancelDialog.dismiss();
              });

              if (!messageToShow.isEmpty()) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(AppUtils.fromHtml(messageToShow));
              } else {
                tvMessage.setVisibility(View.GONE);
              }

              // Close any earlier coupon dialog so repeated applies do not stack dialogs.
              if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
                cancelDialog = null;
              }

              cancelDialog = new Dialog(SubscriptionPaymentActivity.this);
              // Window.FEATURE_NO_TITLE; it must be requested before setContentView.
              cancelDialog.requestWindowFeature(1);
              cancelDialog.setContentView(itemView);
              cancelDialog.setCancelable(true);
              if (cancelDialog.getWindow() != null) {
                cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              }

              try {
                if (!isFinishing() && !isDestroyed()) {
                  analytics.logEvent("Sub_offer_applied_popup_view", null);
                  facebookLogger.logEvent("Sub_offer_applied_popup_view");
                  cancelDialog.show();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }

            } else {
              // Handle invalid or expired coupon code.
              String savedCode = prefs.getString("valid_coupon_code", "");
              if (savedCode.equalsIgnoreCase(referralCode)) {
                prefs.edit().remove("valid_coupon_code").apply();
                return;
              }

              // Notify user of invalid coupon code.
              analytics.logEvent("Sub_offer_applied_popup_failure", null);
              Dialog dialogv2 = new Dialog(SubscriptionPaymentActivity.this);
              DialogCloseBinding closeBinding = DialogCloseBinding.inflate(getLayoutInflater());
              dialogv2.setCancelable(true);
              dialogv2.setContentView(closeBinding.getRoot());
              closeBinding.tvMessage.setText("The referral code you are applying has either expired or is invalid.");
              closeBinding.btnClose.setOnClickListener(view -> dialogv2.dismiss());
              if (dialogv2.getWindow() != null) {
                dialogv2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              }
              dialogv2.show();
              applyReferral.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
              applyReferral2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
          } catch (Exception e) {
            firstDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
              .setTitle(R.string.error)
              .setMessage(R.string.something_went_wrong)
              .setPositiveButton(R.string.okay, (dialogInterface, i) -> dialogInterface.dismiss())
              .create();
            try {
              if (!isFinishing() && !isDestroyed()) {
                firstDialog.show();
              }
            } catch (Exception e2) {
              e2.printStackTrace();
            }
          }
        }

        // Nothing is done on failure; no field or view here changes.
        @Override
        public void failure(APIError error) {

        }



    });
  }
}
