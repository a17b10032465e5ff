package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.adapter.CouponAdapter;
import com.valmerix.adapter.OptionsAdapter;
import com.valmerix.databinding.DialogCloseBinding;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * String.format is called without an explicit Locale throughout this class.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private static long lastClickTime;
    private TextView couponDetail2;
    private TextView monthlyMessage;
    private TextView annualMessage;
    private SubscriptionPaymentData subscriptionData;
    private TextView biennialMessage;
    private double actualAmount;
    private TextView annualShortMessage;
    private double baseMonthlyAmount;
    private TextView biennialPlanText;
    private double baseYearlyAmount;
    private LinearLayout couponLayout;
    private double baseBiennialAmount;
    private CardView viewAllCard;
    private LinearLayout couponAppliedLayout;
    private AlertDialog firstDialog;
    private CardView viewMoreCard;
    private CourseGridAdapter courseAdapter;
    private TextView monthlyPrice;
    private TextView annualPrice;
    private TextView emailText;
    private TextView biennialPrice;
    private TextView monthlyPrice2;
    private FaqExpandableAdapter faqAdapter;
    private TextView annualPrice2;
    private ArrayList<String> faqQuestions;
    private TextView biennialPrice2;
    private String categoryName;
    private String inviteCode;
    private TextView payNow;
    private String categoryId;
    private TextView priceText;
    private String searchTerm;
    private String courseId;
    private String monthlyEndDate;
    private TextView benefitsTitle;
    private TextView benefitsSubtitle;
    private String fallbackUrl;
    private TextView biennialBadge;
    private TextView biennialBadge2;
    private TextView daysText;
    private TextView planLabel;
    private TextView headerText;
    private UserCacheManager userSession;
    private CountDownTimer countDownTimer;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout rootLayout;
    private TextView applyReferral;
    private TextView payNowText;
    private LinearLayout monthlyCard;
    private LinearLayout monthlyCard2;
    private LinearLayout annualCard;
    private boolean isHeaderShown;
    private LinearLayout annualCard2;
    private LinearLayout biennialCard;
    private TextView expiryLabel;
    private boolean isPaymentInProgress;
    private LinearLayout biennialCard2;
    private TextView applyReferral2;
    private LinearLayout categoryCoursesLayout;
    private TextView expiryDescText;
    private ArrayList<Course> courseList;
    private TextView askToPay;
    private TextView couponApplied;
    private TextView couponDetail;
    private LinearLayout bannerLayout;
    private TextView whatsAppText;
    private TextView giftToSomeone;
    private boolean faqCollapsed;
    private TextView couponApplied2;
    final String[] reasonHints = new String[]{
            "What else do you need?",
            "What amount are you able to afford?",
            "Prices might rise soon! Any idea by when will you buy?",
            "",
            "Please specify your reason so that we can help you serve better…"};
    private double amount = 0.0;
    private String discountAmount = "";
    private String appliedReferralCode = "";
    // 1 = monthly, 2 = yearly, 4 = two-year plan
    private int selectedPlan = -1;
    // Allows at most one decimal and drops a trailing zero: 499.0 shows as "499", 499.5 as
    // "499.5".
    private DecimalFormat priceFormat = new DecimalFormat("#.#");
    private boolean isCouponApplied = false;
    private String shareText = "";


    @Override
    public void onClick(View view) {
        // Paired ids (for example llAnnual and llAnnual2) share one case. Their analytics differ
        // only by an "_end" suffix for the second copy.
        switch (view.getId()) {
            case R.id.btnRetry:
            // Retry takes the same path as proceed-to-pay.
            case R.id.cvProceedToPay:
                mFirebaseAnalytics.logEvent("Sub_bottom_join_for_floating_click", null);
                logPageEvent(payNow.getText().toString(), "Sub_bottom_join_for_floating_click");
                // Called with false here, while the wallet taps below pass true; it runs before
                // the amount check reads amount.
                applyEmoneyDiscount(false);
                // The toast appears only when a plan is selected and its amount is zero. With no
                // plan selected (selectedPlan -1), the flow goes straight to openPaymentOptions.
                if (amount == 0 && selectedPlan != -1) {
                    Toast.makeText(this, "Please select an option first", Toast.LENGTH_LONG).show();
                    break;
                }
                openPaymentOptions("", "", "");
                break;
            case R.id.tvRemoveCoupon2:
            case R.id.tvRemoveCoupon:
                mFirebaseAnalytics.logEvent("Sub_coupon_remove", null);
                isCouponApplied = false;
                inviteCode = "";
                appliedReferralCode = "";
                applyReferral.setVisibility(View.VISIBLE);
                applyReferral2.setVisibility(View.VISIBLE);
                applyReferral.setText(R.string.have_referral_code);
                applyReferral2.setText(R.string.have_referral_code);
                couponLayout.setVisibility(View.GONE);
                couponAppliedLayout.setVisibility(View.GONE);
                if (subscriptionData != null) {
                    monthlyPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseMonthlyAmount)));
                    monthlyPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseMonthlyAmount)));
                    annualPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseYearlyAmount)));
                    annualPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseYearlyAmount)));
                    biennialPrice.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseBiennialAmount)));
                    biennialPrice2.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(baseBiennialAmount)));
                    // Writes the base prices back into subscriptionData after one-decimal
                    // rounding, so the stored amounts match the shown text. For example, 499.25
                    // formats as "499.2" under the default half-even rounding and is stored as
                    // 499.2.
                    subscriptionData.setOneMonthAmount(Double.parseDouble(priceFormat.format(baseMonthlyAmount)));
                    subscriptionData.setOneYearAmount(Double.parseDouble(priceFormat.format(baseYearlyAmount)));
                    subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(priceFormat.format(baseBiennialAmount)));
                    // The pay bar is refreshed only for a selected plan. With selectedPlan -1 it
                    // keeps its current text.
                    if (selectedPlan == 1) {
                        String priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(baseMonthlyAmount);
                        payNow.setText(priceInfo);
                        payNowText.setText("For 1 month plan");
                    }
                    if (selectedPlan == 2) {
                    String priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(baseYearlyAmount);
                    payNow.setText(priceInfo);
                    payNowText.setText("For 1 year plan");
                    }
                    if (selectedPlan == 4) {
                    String priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(baseBiennialAmount);
                    payNow.setText(priceInfo);
                    payNowText.setText("For 2 year plan");
                    }
                }
                break;
            case R.id.tvApplyWallet:
            case R.id.llWallet3:
            case R.id.tvApplyWallet3:
            case R.id.llWallet:
                applyEmoneyDiscount(true);
                break;
            case R.id.tvGiftToSomeone: {
                mFirebaseAnalytics.logEvent("Sub_gift_infinity", null);
                showInfoDialog();
                break;
            }

            case R.id.cvViewAll:
                // Shows every course, then hides the card so it cannot be tapped again.
                courseAdapter.setItemCount(courseList.size());
                courseAdapter.notifyDataSetChanged();
                viewAllCard.setVisibility(View.GONE);
                mFirebaseAnalytics.logEvent("Sub_view_more_btn", null);
                logPageEvent(getString(R.string.view_more), "Sub_view_more_btn");
                break;
            case R.id.tvContactUs: {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_contact_us, null);
                EditText etComment = dialogView.findViewById(R.id.etComment);
                TextView tvSubmit = dialogView.findViewById(R.id.tvSubmitProblem);
                TextView header = dialogView.findViewById(R.id.tvHeader);
                TextView subHeader = dialogView.findViewById(R.id.tvSubHeader);
                TextView tvCheckFaq = dialogView.findViewById(R.id.tvCheckFaq);
                ListView lvOptions = dialogView.findViewById(R.id.lvOptions);
                header.setText("Need help?");
                subHeader.setText("Please select a problem:");
                String[] items = getResources().getStringArray(R.array.need_help);
                OptionsAdapter optionsAdapter = new OptionsAdapter(this, new ArrayList<String>(Arrays.asList(items)),true);
                lvOptions.setAdapter(optionsAdapter);
                lvOptions.setOnItemClickListener(new ContactOptionClickListener(this,lvOptions,etComment,tvCheckFaq,tvSubmit,subHeader,header,items));
                tvSubmit.setOnClickListener(view1 -> submitProblem(etComment, view1));
                tvCheckFaq.setOnClickListener(view1 -> closeReasonDialog(view1));
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .setCancelable(true);
                // firstDialog is shared by the contact dialog and the coupon dialog, and it always
                // holds the most recently created one.
                firstDialog = builder.create();
                firstDialog.setOnKeyListener((dialogInterface, keyCode, event) -> onReasonDialogKey(etComment, header, subHeader, lvOptions, tvSubmit, tvCheckFaq, dialogInterface, keyCode, event));
                try {
                    // Showing a dialog on a finishing or destroyed activity throws, so the show is
                    // skipped then. Any other failure is only logged.
                    if (!isFinishing() && !isDestroyed()) {
                        mFirebaseAnalytics.logEvent("Sub_contact_us_popup_view", null);
                        firstDialog.show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            break;
            case R.id.cvViewmore1:
                viewMoreCard.setVisibility(View.GONE);
                faqCollapsed = false;
                // A null question list expands to zero groups.
                faqAdapter.setGroupCount(faqQuestions != null ? faqQuestions.size() : 0);
                faqAdapter.notifyDataSetChanged();
                break;
            case R.id.btnContinue:
                // Returns RESULT_OK to the caller and closes the screen without a transition
                // animation.
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tvWhatsApp:
            case R.id.tvWhatsApp2: {
                logPageEvent(whatsAppText.getText().toString(), "Sub_contact_us_whatsapp");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A fixed fallback number is used when the data is not loaded or carries no
                // WhatsApp number.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getWhatsAppNumber()) ? subscriptionData.getWhatsAppNumber() : "915550100100")));
                // Without a matching app, startActivity would throw ActivityNotFoundException; the
                // user gets a toast instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.tvMail:
                logPageEvent(emailText.getText().toString(), "Sub_contact_us_email");
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@learnapp.example"));
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
                break;
            case R.id.tvClaim: {
                CommonParams params = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().claimForReferral(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "ClaimForReferral", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        if (response.getStatus() == 200) {
                            Toast.makeText(SubscriptionPaymentActivity.this, "We have received your request and will contact you soon", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SubscriptionPaymentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
            }
            break;
            case R.id.tvAskToPay:
                mFirebaseAnalytics.logEvent("Sub_ask_to_pay", null);
                createPaymentLink();
                break;
            case R.id.tvCall2:
            case R.id.tvCall: {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // Same fallback rule as the WhatsApp link: without data or a contact number, a
                // fixed number is dialed.
                callIntent.setData(Uri.parse("tel:" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()) ? subscriptionData.getContactNumber() : "5550100100")));
                if (callIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }
            break;
            case R.id.btnOk:
                // Reloads the subscription data.
                loadSubscriptionDetails();
                break;
            case R.id.tvApplyReferral:
            case R.id.tvApplyReferral2:
            case R.id.tvCouponApplied:
            case R.id.tvCouponApplied2:
                // Coupons are not offered on the monthly plan: with either monthly card selected,
                // a closable dialog is shown instead of the code entry popup. This matches the
                // monthly warning set further down.
                if (monthlyCard.isSelected()||monthlyCard2.isSelected()) {
                    final Dialog dialog = new Dialog(this);
                    DialogCloseBinding modBinding = DialogCloseBinding.inflate(getLayoutInflater());
                    dialog.setCancelable(true);
                    dialog.setContentView(modBinding.getRoot());
                    modBinding.closeButton.setOnClickListener(v -> dialog.dismiss());
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else {
                    if (view.getId() == R.id.tvApplyReferral) {
                        mFirebaseAnalytics.logEvent("Sub_input_have_a_referral_code", null);
                    } else {
                        mFirebaseAnalytics.logEvent("Sub_input_have_a_referral_code_end", null);
                    }
                    logPageEvent(applyReferral.getText().toString(), "Sub_input_have_a_referral_code");
                    //prompt to enter referral code...
                    View dialogView = View.inflate(this, R.layout.dialog_apply_coupon, null);
                    EditText etReferralCode = dialogView.findViewById(R.id.etCoupon);
                    TextView tvOR = dialogView.findViewById(R.id.tvOR);
                    RecyclerView rvCoupons = dialogView.findViewById(R.id.rvCoupons);

                    rvCoupons.setLayoutManager(new LinearLayoutManager(this));

                    //show available coupons...
                    CommonParams params = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("currentCurrencyType", subscriptionData.getShowCurrencyType())
                            .build();

                    RestClient.getNewApiInterface().getAvailableCoupons(params.getMap())
                            .enqueue(new ResponseResolver<ArrayList<Coupon>>(this, "getAvailableCouponsDetails", params.toString()) {
                        @Override
                        public void success(ArrayList<Coupon> couponDetails) {
                            // An empty list hides both the OR separator and the list, leaving only
                            // manual code entry.
                            if (couponDetails.size() != 0) {
                                tvOR.setVisibility(View.VISIBLE);
                                rvCoupons.setVisibility(View.VISIBLE);

                                CouponAdapter adapter = new CouponAdapter(SubscriptionPaymentActivity.this, couponDetails, (v, position) -> {
                                    // Guards against a stale or out-of-range position before
                                    // indexing the list.
                                    if (position > -1 && position < couponDetails.size()) {
                                        applyCouponCode(couponDetails.get(position).getCouponCode(), String.valueOf(couponDetails.get(position).getFixedDiscountAmount()));
                                        firstDialog.dismiss();
                                    }
                                });
                                rvCoupons.setAdapter(adapter);
                            } else {
                                tvOR.setVisibility(View.GONE);
                                rvCoupons.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            tvOR.setVisibility(View.GONE);
                            rvCoupons.setVisibility(View.GONE);
                        }
                    });
                    //show popup to apply code...
                    TextView tvApply = dialogView.findViewById(R.id.tvApplyCoupon);
                    tvApply.setOnClickListener(v -> applyReferralCode(etReferralCode, v));

                    // firstDialog is reassigned after the coupon request is sent. When a coupon
                    // row is tapped, its callback dismisses whichever dialog firstDialog holds at
                    // that moment.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setView(dialogView)
                            .setCancelable(true);

                    firstDialog = builder.create();

                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            firstDialog.show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            case R.id.tvRefer:
                CommonParams params = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().getUserSpecificCouponCode(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GetUserSpecificCouponInstallLink", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            // The server message is appended as the Play Store referrer parameter;
                            // an empty message shows an error toast instead.
                            shareText = "Hey, I am using the LearnApp app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: " +
                                    "https://play.google.com/store/apps/details?id=com.learnapp&referrer=" + response.getMessage();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            startActivity(Intent.createChooser(shareIntent, "Share using"));
                        } else {
                            Toast.makeText(SubscriptionPaymentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
                break;
            case R.id.llBiennial:
            case R.id.llBiennial2:
                biennialBadge.setVisibility(View.VISIBLE);
                biennialBadge2.setVisibility(View.VISIBLE);
                if (view.getId()==R.id.llBiennial) {
                    mFirebaseAnalytics.logEvent("Sub_plan_biyearly", null);
                } else {
                    mFirebaseAnalytics.logEvent("Sub_plan_biyearly_end", null);
                }
                logPageEvent(biennialMessage.getText().toString(), "Sub_plan_biyearly");

                monthlyCard.setSelected(false);
                annualCard.setSelected(false);
                biennialCard.setSelected(true);
                monthlyCard2.setSelected(false);
                annualCard2.setSelected(false);
                biennialCard2.setSelected(true);

                // amount is the price charged and shown on the pay bar; actualAmount holds the
                // plan's showing amount. Without data, both are 0.
                amount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionShowingAmount() : 0;
                // "For " is stripped here and added back below, so the label starts with it
                // exactly once. For example, "For 2 Years" becomes "For 2 Years plan".
                String planName = biennialPlanText.getText().toString().replace("For ", "");
                // Unlike the amount lines above, this dereferences subscriptionData directly, so
                // this branch requires the data to be loaded.
                String priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(amount);

                String planType = "For " + planName + " plan";

                payNow.setText(priceInfo);
                payNowText.setText(planType);

                selectedPlan = 4;

                // The applied-coupon UI is restored only when a code is stored and the applied
                // flag is set; both are cleared together when the coupon is removed.
                if (!TextUtils.isEmpty(inviteCode) && isCouponApplied) {
                    couponLayout.setVisibility(View.VISIBLE);
                    couponAppliedLayout.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    couponApplied.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponApplied2.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
                    couponApplied.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponApplied2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }
                // Only the two-year plan mentions searchTerm, and only for categories containing
                // "Class" other than "Class 12". For example, "Class 10" with "Physics" gives
                // "Notes for Class 10 and Physics". The other plans always name the category
                // alone.
                if (!TextUtils.isEmpty(searchTerm) && !TextUtils.isEmpty(categoryName) &&
                        categoryName.contains("Class") && !categoryName.equalsIgnoreCase("Class 12")) {

                    benefitsTitle.setText(String.format("Unlimited Tests, Videos and\nNotes for %s and %s", categoryName, searchTerm));
                    benefitsSubtitle.setText(String.format("Unlock all that you need for %s and %s", categoryName, searchTerm));
                } else {
                    benefitsTitle.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", categoryName));
                    benefitsSubtitle.setText(String.format("Unlock all that you need for %s", categoryName));
                }
                break;

            case R.id.llAnnual:
            case R.id.llAnnual2:

                biennialBadge.setVisibility(View.INVISIBLE);
                biennialBadge2.setVisibility(View.INVISIBLE);
                if (view.getId()==R.id.llAnnual) {
                    mFirebaseAnalytics.logEvent("Sub_plan_yearly", null);
                } else {
                    mFirebaseAnalytics.logEvent("Sub_plan_yearly_end", null);
                }
                mFirebaseAnalytics.logEvent("Sub_plan_yearly", null);
                logPageEvent(annualMessage.getText().toString(), "Sub_plan_yearly");

                biennialCard.setSelected(false);
                monthlyCard.setSelected(false);
                annualCard.setSelected(true);
                biennialCard2.setSelected(false);
                monthlyCard2.setSelected(false);
                annualCard2.setSelected(true);

                amount = subscriptionData != null ? subscriptionData.getOneYearAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneYearShowingAmount() : 0;
                planName = annualShortMessage.getText().toString();

                // A "yearly" label is replaced by the one_year string; any other label has "For "
                // stripped before being wrapped as "For … plan".
                planType = "For " + (planName.equalsIgnoreCase("yearly") ? getString(R.string.one_year) : planName.replace("For ", "")) + " plan";
                priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(amount);

                payNow.setText(priceInfo);
                payNowText.setText(planType);

                selectedPlan = 2;

                if (!TextUtils.isEmpty(inviteCode) && isCouponApplied) {
                    couponLayout.setVisibility(View.VISIBLE);
                    couponAppliedLayout.setVisibility(View.VISIBLE);
                    applyReferral.setVisibility(View.GONE);
                    applyReferral2.setVisibility(View.GONE);
                    couponApplied.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponApplied2.setText(AppUtils.fromHtml("</b></font>" + inviteCode.toUpperCase() + " (Coupon Applied) <font color='#000000'><b>"));
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + discountAmount + " off");
                    couponApplied.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                    couponApplied2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
                }
                benefitsTitle.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", categoryName));
                benefitsSubtitle.setText(String.format("Unlock all that you need for %s", categoryName));
                DebugLog.d("OneYearAmount", "" + subscriptionData.getOneYearAmount());
                DebugLog.d("Emoney", "" + subscriptionData.getTotalEmoney());
                DebugLog.d("FinalAmount", "" + subscriptionData.getFinalYearlyPriceAfterUseEmoney());
                break;
            case R.id.llMonthly:
            case R.id.llMonthly2:

                biennialBadge.setVisibility(View.INVISIBLE);
                biennialBadge2.setVisibility(View.INVISIBLE);
                if (view.getId()==R.id.llMonthly) {
                    mFirebaseAnalytics.logEvent("Sub_plan_monthly", null);
                } else {
                    mFirebaseAnalytics.logEvent("Sub_plan_monthly_end", null);
                }
                logPageEvent(monthlyMessage.getText().toString(), "Sub_plan_monthly");

                biennialCard.setSelected(false);
                annualCard.setSelected(false);
                monthlyCard.setSelected(true);
                biennialCard2.setSelected(false);
                annualCard2.setSelected(false);
                monthlyCard2.setSelected(true);

                amount = subscriptionData != null ? subscriptionData.getOneMonthAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getOneMonthShowingAmount() : 0;
                String priceInfo1 = subscriptionData != null ? subscriptionData.getShowCurrencySymbol() + priceFormat.format(amount) : null;
                String monthlyPlanName = null;

                // Monthly label rules: a message containing "Till" or "till" gets " plan"
                // appended, so "Till exam" becomes "Till exam plan". A message equal to "monthly"
                // in any case becomes "For 1 Month plan". Any other non-empty message clears the
                // label. A missing or empty message also gives "For 1 Month plan".
                if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getMonthlySTypeMessage())) {
                    monthlyPlanName = subscriptionData.getMonthlySTypeMessage();
                    if (monthlyPlanName.contains("Till") || monthlyPlanName.contains("till")) {
                        monthlyPlanName += " plan";
                    } else if (monthlyPlanName.equalsIgnoreCase("monthly")) {
                        monthlyPlanName = "For 1 Month plan";
                    } else {
                        monthlyPlanName = null;
                    }
                } else {
                    monthlyPlanName = "For 1 Month plan";
                }
                payNow.setText(priceInfo1);
                payNowText.setText(monthlyPlanName);

                selectedPlan = 1;
                // Only the coupon UI is hidden on the monthly plan; inviteCode and isCouponApplied
                // stay set, so switching back to the annual or two-year plan shows the coupon
                // again.
                if (!TextUtils.isEmpty(inviteCode) && isCouponApplied) {
                    applyReferral.setVisibility(View.VISIBLE);
                    applyReferral2.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.GONE);
                    couponAppliedLayout.setVisibility(View.GONE);
                    applyReferral.setText(R.string.referral_code_monthly_warning);
                    applyReferral2.setText(R.string.referral_code_monthly_warning);
                    applyReferral.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    applyReferral2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                benefitsTitle.setText(String.format("Unlimited Tests, Videos and\nNotes for %s", categoryName));
                benefitsSubtitle.setText(String.format("Unlock all that you need for %s", categoryName));
                break;
            case R.id.tvShare1:
            case R.id.tvShare3: {
                // Requires subscriptionData to be loaded; the referral code goes into both the
                // text and the invite link.
                String shareMessage = "I just joined LearnApp Infinity! You should try it too. You can also use my code "
                        + subscriptionData.getReferralCode()
                        + " for a sweet discount as well. https://learnapp.example/Subscription?invite="
                        + subscriptionData.getReferralCode();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
            break;
            case R.id.tvWhatsApp1:
            case R.id.tvWhatsApp3: {
                String shareMessage = "I just joined LearnApp Infinity! You should try it too. You can also use my code "
                        + subscriptionData.getReferralCode()
                        + " for a sweet discount as well. https://learnapp.example/Subscription?invite="
                        + subscriptionData.getReferralCode();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Restricts the share intent to WhatsApp, so resolveActivity returns null when it
                // is not installed.
                shareIntent.setPackage("com.whatsapp");
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                }
            }
            break;

            default:
                break;
        }
    }

}
