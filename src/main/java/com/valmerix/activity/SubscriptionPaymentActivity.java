package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.LayoutContactDetailsBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomViewPager;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The price labels use String.format without a Locale, which the DefaultLocale suppression
 * silences; the output then follows the device locale.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastActionTime;
    private LinearLayout couponLayout;
    private TextView tvCheckFaq;
    private TextView adText;
    private AppEventsLogger facebookLogger;
    private LinearLayout couponAppliedLayout;
    private TextView couponDetail;
    private TextView removeCoupon;
    private Button payButton;
    private LinearLayout emoneyLayout;
    private TextView couponApplied;
    private SubscriptionPaymentData subscriptionData;
    private Button continueButton;
    private LinearLayout emoneySection;
    private TextView successTxnId;
    private String fallbackUrl;
    private LinearLayout walletLayout;
    private TextView failedTransactionIdText;
    private double actualAmount;
    private LinearLayout walletLayout2;
    private TextView failedAmountText;
    private double baseYearlyAmount;
    private String categoryId;
    private LinearLayout countdownLayout;
    private TextView joinedUsersText;
    private double baseBiennialAmount;
    private SharedPreferences prefs;
    private LinearLayout bannerLayout;
    private TextView offerTimerText;
    private double baseMonthlyAmount;
    private CardView viewAllCard;
    private LinearLayout categoryCoursesLayout;
    private TextView payNowText;
    private AlertDialog firstDialog;
    private CardView viewMoreCard;
    private TextView monthlyPriceText;
    private TextView btnDismiss;
    private AlertDialog secondDialog;
    private CourseGridAdapter courseAdapter;
    private TextView yearlyPriceText;
    private TextView daysText;
    private String couponCode;
    private Dialog cancelDialog;
    private TextView biYearlyPriceText;
    private TextView monthlyPriceText2;
    private String monthlyEndDate;
    private FaqExpandableAdapter faqAdapter;
    private TextView hoursText;
    private TextView yearlyPriceText2;
    private String halfYearlyEndDate;
    private ArrayList<String> faqQuestions;
    private TextView minutesText;
    private TextView biYearlyPriceText2;
    private String biyearlyEndDate;
    private CardView offerCard;
    private TextView secondsText;
    private TextView monthlyCostPrice;
    private String categoryName;
    private TextView annualCostPrice;
    private TextView biennialCostPrice;
    private String contactUs;
    private TextView expiryLabel;
    private TextView headerText;
    private String currencyCode;
    private TextView headerSubtitleText;
    private TextView benefitsTitle;
    private String searchTerm;
    private TextView benefitsSubtitle;
    private TextView monthlyOfferText;
    private String inviteCode;
    private TextView annualMessage;
    private TextView biennialPlanText;
    private TextView monthlyMessage;
    private TextView annualShortMessage;
    private String bannerText;
    private TextView biennialMessage;
    private TextView priceText;
    private String lastSelectedPlan;
    private TextView expiryDescText;
    private TextView infinityMessage;
    private String monthlyStartDate;
    private TextView infinityMessage2;
    private TextView newMessage;
    private String trackingParams;
    private TextView annualMessage2;
    private TextView biennialMessage2;
    private TextView monthlyMessage2;
    private TextView popularText;
    private TextView popularText2;
    private int selectedSliderPosition;
    private TextView askToPay;
    private RecyclerView benefitsRecycler;
    private TextView alreadySubscribed;
    private RecyclerView coursesRecycler;
    private TextView applyReferral;
    private RecyclerView testimonialsRecycler;
    private TextView applyReferral2;
    private View expiryCard;
    private TextView applyWallet;
    private View paymentSuccessView;
    private TextView giftToSomeone;
    private View failureView;
    private NonScrollExpandableListView faqList;
    private TextView coursesTracked;
    private UserCacheManager userSession;
    private RelativeLayout contentLayout;
    private TextView extendMessage;
    private CountDownTimer countDownTimer;
    private RelativeLayout payButtonLayout;
    private TextView alsoIncluded;
    private FirebaseAnalytics analytics;
    private TextView emailText;
    private TextView callText;
    private boolean isHeaderShown;
    private ProgressWheel progressWheel;
    private TextView referralMessage;
    private boolean isEmoneyApplied;
    private ProgressWheel progressWheelSmall;
    private TextView monthlyCostPrice2;
    private boolean isResumed;
    private ImageView infinityImage;
    private TextView annualCostPrice2;
    private boolean faqExpanded;
    private LinearLayout monthlyPlanLayout;
    private TextView applyEmoneyText2;
    private LinearLayout monthlyPlanLayout2;
    private TextView biennialCostPrice2;
    private LinearLayout yearlyPlanLayout;
    private TextView amountText;
    private boolean isPaymentInProgress;
    private LinearLayout yearlyPlanLayout2;
    private TextView discountAmount;
    private boolean darkMode;
    private LinearLayout biYearlyPlanLayout;
    private TextView successStatement;
    private boolean isFirstLoad;
    private LinearLayout biYearlyPlanLayout2;
    private TextView failureStatement;
    private TextView cancelledStatement;
    private NestedScrollView scrollView;
    private LinearLayout expiryWarningLayout;
    private TextView successAmount;
    private TextView monthlyOffer;
    private ArrayList<Course> courseList;
    private LinearLayout planSection;
    private TextView monthlyOffer2;
    private TextView annualShortMessage2;
    private ArrayList<Slider> sliders;
    private LinearLayout videoLayout;
    private TextView applyEmoneyText;
    private TextView biennialShortMessage2;
    private CustomViewPager sliderPager;
    private LinearLayout subscribeSection;
    private TextView alreadySubscribed2;
    private TextView couponDetail2;
    private Handler handler;
    private LinearLayout contentLayout2;
    private TextView removeCoupon2;
    private TextView couponApplied2;
    private boolean isPageLoaded;
    private LinearLayout referralLayout;
    private TextView emoneyDisplayText;
    private TextView emoneyTotalText;
    // Parallel to reasonHints: the hint at index i belongs to the option at index i, so both
    // arrays must keep the same length and order.
    final String[] reasonOptions = {"I want something else", "I am not able to afford this",
            "I will buy later", "Show me the payment options", "Other Reasons"};
    // The empty hint pairs with "Show me the payment options", so that reason has no follow-up
    // prompt.
    final String[] reasonHints = {"What else do you need?", "What amount are you able to afford?",
            "Prices might rise soon! Any idea by when will you buy?", "",
            "Please specify your reason so that we can help you serve better…"};
    double emoneyDiscount = 0.0;
    double biYearlyEmoneyDiscount = 0.0;
    double yearlyEmoneyDiscount = 0.0;
    double monthlyEmoneyDiscount = 0.0;
    private double emoneyAmount = 0.0;
    private String discountAmountText = "";
    private String couponCodeText = "";
    private int selectedPlan = -1;
    // Keeps at most one decimal place and drops a trailing zero, e.g. 12.34 becomes "12.3" and
    // 12.0 becomes "12".
    private DecimalFormat priceFormat = new DecimalFormat("#.#");
    private boolean emoneyPricesUpdated = false;
    private boolean problemSubmitted = false;
    // Advances the slider every 4 seconds and wraps back to the first slide.
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = sliderPager.getCurrentItem();
            // With an empty slider list, size() - 1 is -1, so this falls through and stays on item
            // 0.
            if (currentItem < sliders.size() - 1) {
                sliderPager.setCurrentItem(currentItem + 1);
            } else {
                sliderPager.setCurrentItem(0);
            }
            // The runnable reposts itself, so it keeps running until its callbacks are removed
            // from the handler.
            handler.postDelayed(sliderRunnable, 4000L);
        }
    };
    private String appliedReferralCodeText = "";

    /**
     * Log a page view / interaction event to the server.
     */
    private void logPageEvent(String actionText, String actionType) {
        // Locale.US keeps the digits and the AM/PM marker stable on every device. The "hh" pattern
        // is 12-hour, so the "a" marker is what tells morning from evening.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM/dd/yyyy hh:mm:ss a", Locale.US);
        // lastActionTime is static, so every instance of this screen reports the same open time.
        // If it was never set, this formats the epoch.
        String dateStr = formatter.format(new Date(lastActionTime));

        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("actionText", actionText)
                .add("actionType", actionType)
                .add("catId", prefs.getString("catId", "0"))
                .add("pageOpenDateTime", dateStr)
                .build();

        RestClient.getNewApiInterface()
                .saveSubscriptionPageEvents(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "SaveSubscriptioPageEvent",
                        params.toString()) {
                    // Logging is fire-and-forget: a failed call is ignored and does not stop the
                    // page.
                    @Override
                    public void failure(APIError error) { }

                    @Override
                    public void success(StatusMessage response) {
                        // nothing to do
                    }
                });
    }

    private void validateContactForm(LayoutContactDetailsBinding binding,
                                     Dialog dialog, View backdrop) {
        // Fields are checked in order, so only the first empty one is reported. A value of spaces
        // only is not empty and passes.
        if (binding.etName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
        } else if (binding.etEmail.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (binding.etContactNumber.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter contact number", Toast.LENGTH_SHORT).show();
        } else {
            // The contact dialog is closed before the payment options open, so it does not stay on
            // top of them.
            dialog.dismiss();
            openPaymentOptions(binding.etName.getText().toString(),
                    binding.etEmail.getText().toString(),
                    binding.etContactNumber.getText().toString());
        }
    }
    private void submitPaymentProblem(int stepOne, int stepTwo, String text,
                                      boolean sendSms) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("stepOneValue", stepOne)
                .add("stepTwoValue", stepTwo)
                .add("textData", text)
                .build();

        RestClient.getNewApiInterface()
                .submitProblemDuringPayment(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true,
                        "FacingProblemDuringPayment", params.toString()) {
                    @Override
                    public void failure(APIError error) {
                        // Resetting the flag lets the user submit the problem again after a failed
                        // call.
                        problemSubmitted = false;
                    }

                    @Override
                    public void success(StatusMessage response) {
                        // Both reason dialogs close on any response, even one whose status is not
                        // 200.
                        if (firstDialog != null) firstDialog.dismiss();
                        if (secondDialog != null) secondDialog.dismiss();

                        if (response.getStatus() == 200) {
                            problemSubmitted = true;
                            // sendSms only changes the confirmation text; the request body is the
                            // same either way.
                            String message = sendSms
                                    ? "We have received your request and we will be sending "
                                    + "you an update on your registered mobile number shortly"
                                    : "We will contact you as soon as possible";
                            CommonDialog.getInstance(SubscriptionPaymentActivity.this)
                                    .showDialog("Issue Submitted", message,
                                            SubscriptionPaymentActivity.this.getString(R.string.okay_got_it), false,
                                            () -> {
                                            });
                        } else {
                            problemSubmitted = false;
                        }
                    }
                });
    }
    private void applyEmoneyDiscount(boolean darkTheme) {
        // Does nothing unless the wallet balance is a non-empty number other than "0". In that
        // case the "applied" labels and isEmoneyApplied stay as they were.
        if (subscriptionData == null ||
                TextUtils.isEmpty(subscriptionData.getTotalEmoney()) ||
                subscriptionData.getTotalEmoney().equalsIgnoreCase("0") ||
                !AppUtils.isNumeric(subscriptionData.getTotalEmoney())) {
            return;
        }

        applyEmoneyText.setText(R.string.applied);
        applyEmoneyText2.setText(R.string.applied);

        // The applied state is recorded before the guard below, so a later call still marks money
        // as applied even when the prices are already reduced.
        isEmoneyApplied = true;
        // The plan amounts below are overwritten with the reduced prices. Running the reduction
        // again would compute a discount of 0, e.g. 999 - 999, and lose the real one.
        if (emoneyPricesUpdated) {
            return;
        }

        // -- Biennial --
        if (subscriptionData.getBiYearlySubscriptionAmount() != 0 &&
                !TextUtils.isEmpty(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()) &&
                !subscriptionData.getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney())) {
            // The discount is the old amount minus the reduced price, e.g. 1200 - 999 = 201. It
            // must be taken before the setter replaces the amount.
            biYearlyEmoneyDiscount = subscriptionData.getBiYearlySubscriptionAmount() -
                    Double.parseDouble(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney());
            subscriptionData.setBiYearlySubscriptionAmount(
                    Double.parseDouble(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyPlanLayout.setVisibility(View.VISIBLE);
            biYearlyPlanLayout2.setVisibility(View.VISIBLE);
            biYearlyPriceText.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
            biYearlyPriceText2.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()));
        } else {
            // Unlike yearly and monthly, a biennial plan without a usable reduced price is hidden
            // on both cards.
            biYearlyPlanLayout.setVisibility(View.GONE);
            biYearlyPlanLayout2.setVisibility(View.GONE);
        }

        // -- Yearly --
        if (!TextUtils.isEmpty(subscriptionData.getFinalYearlyPriceAfterUseEmoney()) &&
                !subscriptionData.getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getFinalYearlyPriceAfterUseEmoney())) {
            // Taken before setOneYearAmount overwrites the base amount, e.g. 600 - 499 = 101.
            yearlyEmoneyDiscount = subscriptionData.getOneYearAmount() -
                    Double.parseDouble(subscriptionData.getFinalYearlyPriceAfterUseEmoney());
            subscriptionData.setOneYearAmount(
                    Double.parseDouble(subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPriceText.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
            yearlyPriceText2.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalYearlyPriceAfterUseEmoney()));
        }

        // -- Monthly --
        if (!TextUtils.isEmpty(subscriptionData.getFinalMonthlyPriceAfterUseEmoney()) &&
                !subscriptionData.getFinalMonthlyPriceAfterUseEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getFinalMonthlyPriceAfterUseEmoney())) {
            // Taken before setOneMonthAmount overwrites the base amount, e.g. 100 - 79 = 21.
            monthlyEmoneyDiscount = subscriptionData.getOneMonthAmount() -
                    Double.parseDouble(subscriptionData.getFinalMonthlyPriceAfterUseEmoney());
            subscriptionData.setOneMonthAmount(
                    Double.parseDouble(subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPriceText.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
            monthlyPriceText2.setText(String.format("%s%s",
                    subscriptionData.getShowCurrencySymbol(),
                    subscriptionData.getFinalMonthlyPriceAfterUseEmoney()));
        }

        // Reselect active card
        if (monthlyPlanLayout.isSelected() || monthlyPlanLayout2.isSelected()) {
            // Both copies of the card are clicked, so the selection runs again now that the
            // amounts are reduced.
            monthlyPlanLayout.performClick();
            monthlyPlanLayout2.performClick();
            // emoneyDiscount holds only the selected plan's saving. If no card is selected, it
            // keeps its previous value.
            emoneyDiscount = monthlyEmoneyDiscount;
        } else if (yearlyPlanLayout.isSelected() || yearlyPlanLayout2.isSelected()) {
            yearlyPlanLayout.performClick();
            yearlyPlanLayout2.performClick();
            emoneyDiscount = yearlyEmoneyDiscount;
        } else if (biYearlyPlanLayout.isSelected() || biYearlyPlanLayout2.isSelected()) {
            biYearlyPlanLayout.performClick();
            biYearlyPlanLayout2.performClick();
            emoneyDiscount = biYearlyEmoneyDiscount;
        }

        if (darkTheme) {
            // On the dark theme the dialog appears only for a positive saving; the light theme
            // always shows the toast instead.
            if (emoneyDiscount > 0) {
                showCouponAppliedDialog(emoneyDiscount);
            }
        } else {
            Toast.makeText(this, "StudyHub Money applied!",
                    Toast.LENGTH_LONG).show();
        }
    }


    private void shareText(String text, View imageView) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Checking for a receiving app first avoids the ActivityNotFoundException that
        // startActivity throws when none exists.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        } else {
            Toast.makeText(this,
                    R.string.something_went_wrong,
                    Toast.LENGTH_LONG).show();
        }
    }
}
