/*
 * Runs the subscription purchase screen. It draws a cached plan set at once, fetches fresh plans
 * from the server, lets the user pick a monthly, yearly or two-year plan, apply coupons or wallet
 * money, and opens the payment activity, whose answer comes back in onActivityResult. Prices live
 * in subscriptionData, which coupon and wallet replies overwrite in place, while the base amounts
 * keep the server prices so a coupon can be removed. Plan cards come in pairs at the top and
 * bottom of the page, and each plan click selects both and sets amount, selectedPlan and the pay
 * bar, so later steps read the last click. Many fields are aliases of the same views, set in
 * onCreate, and the dialogs are kept in three slots, firstDialog, secondDialog and cancelDialog,
 * that onDestroy dismisses.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.payu.payuui.Activity.PaymentsActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.adapter.CouponAdapter;
import com.valmerix.adapter.OptionsAdapter;
import com.valmerix.callback.OnItemClickCallback;
import com.valmerix.callback.OnItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.DialogCloseBinding;
import com.valmerix.databinding.DialogGiftBinding;
import com.valmerix.databinding.DialogMessageBinding;
import com.valmerix.databinding.LayoutContactDetailsBinding;
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ReferralData;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CacheHelper;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.CustomViewPager;
import com.valmerix.util.DebugLog;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.FormValidator;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    // Static, so it outlives this screen instance. onCreate sets it to the moment the page opened,
    // and logPageEvent sends that moment with every event, not the time of the action itself.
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
    // Null until the cached copy or the first server response arrives. Coupon and wallet handlers
    // overwrite its plan amounts in place, so after a coupon is applied getOneYearAmount returns
    // the discounted price, not the server's.
    private SubscriptionPaymentData subscriptionData;
    private Button continueButton;
    private LinearLayout emoneySection;
    private String fallbackUrl;
    private LinearLayout walletLayout;
    // Crossed-out showing price of the plan last clicked; amount holds the price actually charged.
    private double actualAmount;
    private LinearLayout walletLayout2;
    // Server price saved on each cached or fresh load, before any coupon or wallet change;
    // removing a coupon copies the three base amounts back into subscriptionData.
    private double baseYearlyAmount;
    private String categoryId;
    private LinearLayout countdownLayout;
    private TextView joinedUsersText;
    // Two-year counterpart of baseYearlyAmount; it is 0 when the response has no two-year plan,
    // and the two-year cards then stay hidden.
    private double baseBiennialAmount;
    private SharedPreferences prefs;
    private LinearLayout bannerLayout;
    private TextView offerTimerText;
    private double baseMonthlyAmount;
    private CardView viewAllCard;
    private LinearLayout categoryCoursesLayout;
    private TextView payNowText;
    // Slot for the primary dialog that is open: the exit survey, the help list, coupon entry, the
    // gift-code result or an error. Each new dialog replaces the reference, so later dismiss calls
    // act on the latest one only.
    private AlertDialog firstDialog;
    private CardView viewMoreCard;
    private TextView btnDismiss;
    // Second-level dialog slot for the FAQ, call/WhatsApp and payment-problem dialogs;
    // onBackPressed closes whatever is here before anything else.
    private AlertDialog secondDialog;
    private CourseGridAdapter courseAdapter;
    private TextView daysText;
    private String couponCode;
    // Slot for the coupon-result, wallet-saving and payment-link popups; applyReferralCode
    // dismisses the old one before it puts a new one here.
    private Dialog cancelDialog;
    private String monthlyEndDate;
    private FaqExpandableAdapter faqAdapter;
    private TextView hoursText;
    private String halfYearlyEndDate;
    private ArrayList<String> faqQuestions;
    private TextView minutesText;
    private String biyearlyEndDate;
    private CardView offerCard;
    private TextView secondsText;
    private String categoryName;
    private String contactUs;
    private TextView expiryLabel;
    private TextView headerText;
    private String currencyCode;
    private TextView headerSubtitleText;
    private String searchTerm;
    private TextView monthlyOfferText;
    private String inviteCode;
    private TextView annualMessage;
    private TextView monthlyMessage;
    private TextView annualShortMessage;
    private String bannerText;
    private TextView biennialMessage;
    private TextView priceText;
    private String lastSelectedPlan;
    private TextView expiryDescText;
    private String monthlyStartDate;
    private TextView newMessage;
    private String trackingParams;
    private TextView annualMessage2;
    private TextView biennialMessage2;
    private TextView monthlyMessage2;
    private TextView popularText;
    private TextView popularText2;
    // Index of the banner slide now shown, kept up to date by updateDotIndicators; the FAQ adapter
    // also reads it when it decides whether to lock the sixth question.
    private int selectedSliderPosition;
    private TextView askToPay;
    private RecyclerView benefitsRecycler;
    // Copied from each applied response. It decides whether the plan cards or the member view are
    // drawn, and whether back presses count toward the exit survey.
    private boolean alreadySubscribed;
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
    // Set the first time the courses section scrolls into view, so its analytics event fires once
    // per screen.
    private boolean coursesTracked;
    private UserCacheManager userSession;
    private RelativeLayout contentLayout;
    private TextView extendMessage;
    private CountDownTimer countDownTimer;
    private RelativeLayout payButtonLayout;
    private TextView alsoIncluded;
    private FirebaseAnalytics analytics;
    private TextView emailText;
    private TextView callText;
    // trackScroll uses this as the once-only flag for the 100 percent scroll event.
    private boolean isHeaderShown;
    private ProgressWheel progressWheel;
    private TextView referralMessage;
    private boolean isEmoneyApplied;
    private ProgressWheel progressWheelSmall;
    private TextView monthlyCostPrice2;
    // trackScroll uses this as the once-only flag for the 50 percent scroll event.
    private boolean isResumed;
    private ImageView infinityImage;
    private TextView annualCostPrice2;
    // True while the page FAQ list is cut to its first six questions; the adapter then locks the
    // sixth row under the conditions in getChildrenCount, and the view-more card sets it back to
    // false.
    private boolean faqExpanded;
    private TextView biennialCostPrice2;
    private TextView amountText;
    // trackScroll uses this as the once-only flag for the 25 percent scroll event.
    private boolean isPaymentInProgress;
    // Coupon saving shown after the currency symbol in the "off" text. It stays empty for a typed
    // code until the server reply fills it.
    private String discountAmount = "";
    private String darkMode;
    private TextView successStatement;
    // Read only by onBackPressed, which offers the exit survey only while this is false.
    private boolean isFirstLoad;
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
    private TextView emoneyTotalText;
    // Exit-survey choices, in the order the dialog lists them. Index 3 starts payment instead of
    // asking for detail, and reasonHints must keep the same order because it is read with the same
    // index.
    final String[] reasonOptions = {"I want something else", "I am not able to afford this",
            "I will buy later", "Show me the payment options", "Other Reasons"};
    // Hint for the detail box of each choice in reasonOptions, matched by index; the empty entry
    // sits at the index of the choice that never opens the box.
    final String[] reasonHints = {"What else do you need?", "What amount are you able to afford?",
            "Prices might rise soon! Any idea by when will you buy?", "",
            "Please specify your reason so that we can help you serve better…"};
    // Wallet saving on the selected plan. applyEmoneyDiscount copies one of the three per-plan
    // savings below into it and shows it in the savings popup.
    double emoneyDiscount = 0.0;
    double biYearlyEmoneyDiscount = 0.0;
    double yearlyEmoneyDiscount = 0.0;
    double monthlyEmoneyDiscount = 0.0;
    private double emoneyAmount = 0.0;
    private String discountAmountText = "";
    private String couponCodeText = "";
    // -1 until a plan card is clicked. onClick then sets 1 for monthly, 2 for yearly and 4 for two
    // years, and this value goes to the payment screen as PurchasedType.
    private int selectedPlan = -1;
    // At most one decimal place, with a trailing zero dropped: 1299.0 formats as "1299" and
    // 1299.25 as "1299.2", since DecimalFormat rounds half to even by default.
    private DecimalFormat priceFormat = new DecimalFormat("#.#");
    // When true, applyEmoneyDiscount marks wallet money as applied and returns before it changes
    // any price.
    private boolean emoneyPricesUpdated = false;
    // Set after the server accepts a problem report; reset on a failure or a non-200 status.
    private boolean problemSubmitted = false;
    // Advances the slider every 4 seconds and wraps back to the first slide.
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = sliderPager.getCurrentItem();
            if (currentItem < sliders.size() - 1) {
                sliderPager.setCurrentItem(currentItem + 1);
            } else {
                sliderPager.setCurrentItem(0);
            }
            // Re-posts itself, so the loop runs until onDestroy removes sliderRunnable from
            // handler; onCreate posts the first run.
            handler.postDelayed(sliderRunnable, 4000L);
        }
    };
    private String appliedReferralCodeText = "";

    /**
     * Log a page view / interaction event to the server.
     */
    private void logPageEvent(String actionText, String actionType) {
        // Formats lastActionTime, the page-open moment, as month/day/year and a 12-hour time with
        // AM or PM, in US locale so the digits and markers do not depend on the device language.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM/dd/yyyy hh:mm:ss a", Locale.US);
        String dateStr = formatter.format(new Date(lastActionTime));

        // catId is read from the shared preferences key, not from the categoryId field, and is "0"
        // when the key is missing.
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("actionText", actionText)
                .add("actionType", actionType)
                .add("catId", prefs.getString("catId", "0"))
                .add("pageOpenDateTime", dateStr)
                .build();

        // Fire and forget: both callbacks are empty, so a failed log is dropped silently and the
        // screen never waits for it.
        RestClient.getNewApiInterface()
                .saveSubscriptionPageEvents(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "SaveSubscriptioPageEvent",
                        params.toString()) {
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
        // Checks name, email and contact in that order and stops at the first empty one with a
        // toast, leaving the dialog open. The text is not trimmed, so a field holding only spaces
        // counts as filled.
        if (binding.etName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
        } else if (binding.etEmail.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (binding.etContactNumber.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter contact number", Toast.LENGTH_SHORT).show();
        } else {
            // With all three filled the form closes and the values go to openPaymentOptions as the
            // gift recipient's name, email and contact.
            dialog.dismiss();
            openPaymentOptions(binding.etName.getText().toString(),
                    binding.etEmail.getText().toString(),
                    binding.etContactNumber.getText().toString());
        }
    }
    private void submitPaymentProblem(int stepOne, int stepTwo, String text,
                                      boolean sendSms) {
        // stepOneValue and stepTwoValue tell the server which dialog and option sent the report:
        // handleContactOption sends 1 or 2 and then 1 or 2, while the free-text boxes of the
        // contact-us and FAQ dialogs send 4 and 0.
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
                        problemSubmitted = false;
                    }

                    @Override
                    public void success(StatusMessage response) {
                        // Both dialog slots close on any reply that reaches success, even one with
                        // a non-200 status.
                        if (firstDialog != null) firstDialog.dismiss();
                        if (secondDialog != null) secondDialog.dismiss();

                        // Only status 200 counts as received. sendSms picks the text that promises
                        // an update by SMS, used by the problem option that submits without any
                        // typed text.
                        if (response.getStatus() == 200) {
                            problemSubmitted = true;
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
        // Does nothing when the data is not loaded yet or the wallet total is empty, "0" or not
        // numeric; plan prices are then left exactly as they are.
        if (subscriptionData == null ||
                TextUtils.isEmpty(subscriptionData.getTotalEmoney()) ||
                subscriptionData.getTotalEmoney().equalsIgnoreCase("0") ||
                !AppUtils.isNumeric(subscriptionData.getTotalEmoney())) {
            return;
        }

        // Both wallet labels switch to the applied text even when emoneyPricesUpdated stops the
        // price change just below.
        applyEmoneyText.setText(R.string.applied);
        applyEmoneyText2.setText(R.string.applied);

        isEmoneyApplied = true;
        if (emoneyPricesUpdated) {
            return;
        }

        // -- Biennial --
        if (subscriptionData.getBiYearlySubscriptionAmount() != 0 &&
                !TextUtils.isEmpty(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney()) &&
                !subscriptionData.getFinalBiYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getFinalBiYearlyPriceAfterUseEmoney())) {
            // The saving is the current two-year amount minus the after-wallet price, and that
            // price then becomes the plan amount. Worked: an amount of 3999 with a final price of
            // "3499" gives biYearlyEmoneyDiscount 500 and a new amount of 3499.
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
            // Without a usable after-wallet two-year price the two-year cards are hidden; the
            // yearly and monthly blocks below have no else branch and leave their cards untouched.
            biYearlyPlanLayout.setVisibility(View.GONE);
            biYearlyPlanLayout2.setVisibility(View.GONE);
        }

        // -- Yearly --
        if (!TextUtils.isEmpty(subscriptionData.getFinalYearlyPriceAfterUseEmoney()) &&
                !subscriptionData.getFinalYearlyPriceAfterUseEmoney().equalsIgnoreCase("0") &&
                AppUtils.isNumeric(subscriptionData.getFinalYearlyPriceAfterUseEmoney())) {
            // Same rule for the yearly plan. The displayed price uses the server string as it
            // came, not priceFormat, so its decimals are whatever the server sent.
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
            // Monthly counterpart. All three blocks write into subscriptionData, so the next plan
            // click reads the wallet-reduced amount into amount.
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
            // Clicking the selected plan's cards again reruns onClick, which copies the new amount
            // into amount and rewrites the pay bar; both cards are clicked, so the plan handler
            // and its events run twice.
            monthlyPlanLayout.performClick();
            monthlyPlanLayout2.performClick();
            // emoneyDiscount follows the selected plan; with no plan card selected it keeps
            // whatever value it had before.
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

        // The flag only picks the feedback. Callers pass true from the wallet buttons and from a
        // load without a banner, false from the pay button; true shows the savings popup when the
        // saving is above 0, false always toasts.
        if (darkTheme) {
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

        // resolveActivity checks that some app accepts a plain-text ACTION_SEND before the chooser
        // opens, so a device with none gets a toast instead of an exception.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        } else {
            Toast.makeText(this,
                    R.string.something_went_wrong,
                    Toast.LENGTH_LONG).show();
        }
    }
    private static long lastTimestamp;
    private TextView titleText;
    private LinearLayout planLayout;
    private CardView cardThree;
    private String yearlyEndDate;
    private String source;
    private double finalAmount;
    double amount = 0.0;

    private void cancelRenewalReminders() {
        // Each PendingIntent here has to equal the one used when the reminder was set, with the
        // same receiver class and request code, because AlarmManager.cancel matches on that;
        // changing a code or the class here would leave the old reminder scheduled.
        Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);

        PendingIntent pendingIntent_7days = PendingIntent.getBroadcast(this, 373,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent_2Days = PendingIntent.getBroadcast(this, 374,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent_BelowExam2 = PendingIntent.getBroadcast(this, 375,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent_BelowExam4 = PendingIntent.getBroadcast(this, 376,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent_BelowExam6 = PendingIntent.getBroadcast(this, 377,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // getSystemService can return null, in which case nothing is cancelled.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent_7days);
            alarmManager.cancel(pendingIntent_2Days);
            alarmManager.cancel(pendingIntent_BelowExam2);
            alarmManager.cancel(pendingIntent_BelowExam4);
            alarmManager.cancel(pendingIntent_BelowExam6);
        }
    }

    private void cancelFailureAlarms() {
        // The failure flag is cleared first, so even without an AlarmManager the app no longer
        // records a failed payment.
        prefs.edit().putBoolean("failed_status", false).apply();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1140,
                new Intent(this, MyNotificationPublisher.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code -273 and FailureStatusReceiver match scheduleFailureAlarm, so this cancels
        // the three-hour follow-up that method set.
        PendingIntent pendingIntent_After = PendingIntent.getBroadcast(this, -273,
                new Intent(this, FailureStatusReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.cancel(pendingIntent_After);
        }
    }

    private void shareOnWhatsApp(String message, View view) {
        // The explicit package sends the text straight to WhatsApp; when it is not installed
        // startActivity throws ActivityNotFoundException, which the catch turns into a toast.
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra("android.intent.extra.TEXT", message);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Concatenating with "" turns a null text into the string "null" instead of throwing.
        ClipData clip = ClipData.newPlainText("message", "" + text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied " + text, Toast.LENGTH_SHORT).show();
    }

    private void openSearchPage(View view) {
        // searchTerm goes in as a path segment, which Uri.Builder percent-encodes, so "Class 11"
        // becomes Class%2011; AppUtils.openDeepLink decides where the built link opens.
        AppUtils.openDeepLink(new Uri.Builder().scheme("https").authority("portal.example").appendPath("search").appendPath(searchTerm).fragment("course").build(), this, "Infinity");
    }

    private void dismissAndFinish(Dialog dialog, View view) {
        // A result is set for the caller before finishing, and the zero animations close the
        // screen without a transition.
        dialog.dismiss();
        setResult(-1);
        finish();
        overridePendingTransition(0, 0);
    }

    private void hideOverlay() {
        // Clearing bannerText makes later loads take the plain loader path instead of the banner
        // overlay.
        contentLayout.setVisibility(View.GONE);
        bannerText = "";
    }

    // Set to the monthly amount of each fresh server response.
    private double appliedDiscount = 0.0;

    private void scrollToOptions() {
        // Position of the options block relative to the scroll view's content
        int i = ((View) contentLayout2.getParent().getParent()).getTop() + contentLayout2.getTop();
        // Only right after layout has run, since getTop returns 0 before it; the caller therefore
        // posts this to scrollView.
        scrollView.smoothScrollTo(0, i);
    }

    private void handleContactOption(int[] reasonSelection, ListView reasonListView, EditText descriptionEditText,
                                     TextView detailHintText, TextView proceedButton, TextView cancelButton,
                                     TextView categoryLabel, boolean callControl, LinearLayout controlsLayout,
                                     TextView statusText, String[] reasons, View view) {
        // reasonSelection is a one-element array so the list click lambda in showProblemDialog can
        // write the picked index. Option 0 opens the free-text box, 1 shows bank details, 2
        // submits at once and 3 opens the call/WhatsApp dialog; any other index only logs.
        int selected = reasonSelection[0];
        if (selected != 0) {
            if (selected != 1) {
                if (selected != 2) {
                    if (selected == 3) {
                        showCallWhatsappDialog();
                    }
                } else {
                    // stepOneValue is 1 for the money-deducted dialog and 2 for the missing-option
                    // dialog; stepTwo 1 marks this quick submit, and true picks the SMS
                    // confirmation text.
                    int variant = callControl ? 1 : 2;
                    submitPaymentProblem(variant, 1, reasons[2], true);
                }
            } else {
                // Bank details replace the list. cancelButton receives the dialog header and
                // categoryLabel its submit view, as showProblemDialog passes them, so the header
                // text changes and submit becomes an okay button that closes secondDialog.
                reasonListView.setVisibility(View.GONE);
                cancelButton.setText(R.string.bank_details);
                proceedButton.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallWhatsappDialog();
                    }
                });
                categoryLabel.setText(R.string.okay_got_it);
                categoryLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondDialog.dismiss();
                    }
                });
            }
        } else {
            // Free-text path: submit is rebound to send the trimmed box with stepTwo 2; an empty
            // or blank box only toasts and keeps the dialog open.
            reasonListView.setVisibility(View.GONE);
            descriptionEditText.setVisibility(View.VISIBLE);
            detailHintText.setVisibility(View.VISIBLE);
            proceedButton.setVisibility(View.GONE);
            cancelButton.setText("How can we help you?");
            categoryLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(descriptionEditText.getText().toString().trim())) {
                        int variant = callControl ? 1 : 2;
                        submitPaymentProblem(variant, 2, descriptionEditText.getText().toString().trim(), false);
                    } else {
                        Toast.makeText(SubscriptionPaymentActivity.this, "Please explain your problem", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Logged for every option, after the branch, with the option's text taken from the same
        // array the list shows.
        Bundle bundle = new Bundle();
        bundle.putString("Option", reasons[reasonSelection[0]]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }

    private void relaunchWithSource(View view) {
        // The source is recorded first, then the same source goes into the extras, where onCreate
        // or onNewIntent adds it to the tracking string sent with the load. courseId "0" means no
        // course, and ad_text copies the current adText view.
        AppUtils.trackSource(this, "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        bundle.putString("catId", categoryId);
        bundle.putString("catName", categoryName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text", adText.getText().toString());
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        if (ContextCompat.checkSelfPermission(this, "android.permission.REORDER_TASKS") == 0) {
            intent.setFlags(131072);
        }
        // When the running instance receives this intent, onNewIntent re-reads these extras and
        // reloads the plans.
        startActivity(intent);
    }

    private void dismissHelpAndReset(View view) {
        // Swaps the current second-level dialog for the FAQ dialog, which then takes the
        // secondDialog slot.
        secondDialog.dismiss();
        showFaqDialog();
    }

    private void onCancelReasonSelected(DialogInterface dialog, int selection) {
        // Bounds check against reasonOptions, so a position outside the array is ignored and the
        // survey stays open.
        if (selection > -1 && selection < reasonOptions.length) {
            firstDialog.dismiss();
            // Choice 3 asks for the payment options, so it clicks the pay button instead of asking
            // for detail.
            if (selection == 3) {
                cardThree.performClick();
            } else {
                showAnswerDialog(selection);
            }
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // A cancelled dialog forwards to the tvDismiss view's click listener, the same step
        // onBackPressed takes after closing secondDialog.
        btnDismiss.performClick();
    }

    private void submitProblem(EditText inputField, View view) {
        if (!TextUtils.isEmpty(inputField.getText().toString().trim())) {
            // stepOneValue 4 with stepTwo 0 marks a report typed into the contact-us dialog;
            // submitProblem2 sends the same codes from the FAQ dialog.
            submitPaymentProblem(4, 0, inputField.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }

    private void onPaymentOptionsClicked(View view) {
        // Starts payment through the pay button's own click handler, then closes the popup.
        cardThree.performClick();
        cancelDialog.dismiss();
    }

    private void closeReasonDialog(View view) {
        // Leaves the help list for the FAQ dialog.
        firstDialog.dismiss();
        showFaqDialog();
    }

    private void exitOnConfirm(DialogInterface dialog, int which) {
        // finish runs first; dismissing the dialog afterwards still removes its window before the
        // activity is destroyed.
        finish();
        firstDialog.dismiss();
    }

    // Back goes from the text input back to the problem list, otherwise closes the dialog
    private boolean onReasonDialogKey(EditText editText, TextView textView, TextView textView2,
                                      ListView listView, TextView textView3, TextView textView4,
                                      DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            // A visible text box means option 3 of the help list opened it. textView is the
            // header, textView2 the prompt, textView3 the submit view and textView4 the FAQ link,
            // so Back restores the list and prompt and hides the box, submit and link.
            if (editText.getVisibility() == View.VISIBLE) {
                textView.setText("Need help?");
                textView2.setText("Please select a problem:");
                textView2.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
            } else {
                firstDialog.dismiss();
            }
        }
        // Only Back is consumed, and acted on when released, so the dialog's default Back handling
        // never runs. Back either returns from the text input to the problem list or dismisses the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    private void bindFeedbackSubmit(EditText inputField, int selection, DialogInterface dialog) {
        // Must run after show, because an AlertDialog creates its buttons only then. This listener
        // replaces the null one given to the builder, so a failed check keeps the dialog open
        // instead of the default close on click.
        firstDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FormValidator shows the message on the empty field and returns false; nothing is
                // sent then and the dialog stays.
                if (new FormValidator(SubscriptionPaymentActivity.this).validateNotEmpty(inputField, "This field is required!")) {
                    // The message starts with a fixed tag line, then the chosen reason and the
                    // trimmed detail text.
                    String message = "Infinity Back Button\n " + reasonOptions[selection] + " " + inputField.getText().toString().trim();
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // The carrier name falls back to an empty string when no TelephonyManager is
                    // available.
                    String carrierName = tm != null ? tm.getNetworkOperatorName() : "";
                    String connectivity = AppUtils.getConnectionMode(SubscriptionPaymentActivity.this);
                    String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 3.1.2_humanities Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + connectivity;
                    CommonParams params = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", userSession.getToken())
                            .add("message", message)
                            .add("rating", 7)
                            .add("deviceInfo", deviceInfo)
                            .add("appVersion", 312)
                            .build();

                    Bundle bundle = new Bundle();
                    bundle.putString("Option_Name", reasonOptions[selection]);
                    analytics.logEvent("Sub_Exitpopup_click", bundle);

                    // Both callbacks are empty; the thanks toast, the dialog close and finish
                    // below do not wait for the reply.
                    RestClient.getNewApiInterface().sendFeedback(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(SubscriptionPaymentActivity.this, "AddFeedback", params.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
                    Toast.makeText(SubscriptionPaymentActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    private static long savedTimestamp;
    private TextView validMessage;
    private UserCacheManager samplePrefManager;
    private TextView amountText2;
    private TextView popular;
    private TextView popular2;
    private TextView errorText;
    private TextView monthlySTypeDisplay;
    private TextView monthlyPrice;
    private LinearLayout monthlyCard;
    private LinearLayout monthlyCard2;
    private LinearLayout annualCard;
    private LinearLayout annualCard2;
    private TextView monthlyPrice2;
    private TextView seconds;
    private LinearLayout biennialCard;
    private LinearLayout biennialCard2;
    private TextView monthlySTypeText;

    private TextView coursesTitleText;
    private TextView viewAll;

    private androidx.appcompat.app.AlertDialog alertDialog;
    private LinearLayout containerLayout;
    private TextView days;
    private TextView hours;
    private TextView biennialDiscountText;
    private TextView annualPrice;
    private TextView annualPrice2;
    private TextView biennialDiscountText2;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean applyEmoney;
    private boolean pendingScrollToOptions;
    private boolean paymentInProgress;
    private TextView emoneyAmountDisplay;
    private TextView call;
    private LinearLayout contactSection;
    private TextView termsAndConditionsTV;

    private void applySubscriptionData(SubscriptionPaymentData data) {
        // Runs on the cached copy and again on every changed server response, so each view it
        // touches is set or reset here rather than assumed fresh.
        this.alreadySubscribed = data.isAlreadySubscribed();
        this.currencyCode = !TextUtils.isEmpty(data.getShowCurrencyType()) ? data.getShowCurrencyType() : "INR";
        this.payButton.setOnClickListener(this);
        // courseList is rebuilt below, and all six plan cards are deselected so the later
        // performClick starts from a clean selection.
        courseList.clear();
        annualCard.setSelected(false);
        monthlyCard.setSelected(false);
        biennialCard.setSelected(false);
        annualCard2.setSelected(false);
        monthlyCard2.setSelected(false);
        biennialCard2.setSelected(false);
        // invite_amount is saved in shared preferences; apply() writes it in the background.
        prefs.edit()
                .putString("invite_amount", data.getInviteAmount())
                .apply();
        // The call option shows only when the response has a contact number; the tvCheckFaq field
        // holds the WhatsApp view, shown only with a WhatsApp number.
        if (!TextUtils.isEmpty(data.getContactNumber())) {
            call.setVisibility(View.VISIBLE);
        } else {
            call.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getWhatsAppNumber())) {
            tvCheckFaq.setVisibility(View.VISIBLE);
        } else {
            tvCheckFaq.setVisibility(View.GONE);
        }
        // The FAQ and course grid are built only when the category has courses; otherwise the
        // whole section is hidden and faqAdapter keeps its earlier value.
        if (data.getCatCourseElasticList() != null && data.getCatCourseElasticList().size() != 0) {
            final String[] questions = getResources().getStringArray(R.array.questions);
            final String[] answers = getResources().getStringArray(R.array.answers);
            faqQuestions = new ArrayList<>(Arrays.asList(questions));
            ArrayList<String> faqAnswers = new ArrayList<>(Arrays.asList(answers));
            // A category name of "0" means no category: the entry at index 2 is removed from both
            // lists, keeping questions and answers aligned. Otherwise every match of the fixed
            // word in the bundled texts is replaced with the category name.
            if (data.getCatName().equalsIgnoreCase("0")) {
                faqQuestions.remove(2);
                faqAnswers.remove(2);
            } else {
                for (int i = 0; i < faqQuestions.size(); i++) {
                    String s = faqQuestions.get(i).replaceAll("NEET", data.getCatName());
                    faqQuestions.set(i, s);
                }
                for (int i = 0; i < faqAnswers.size(); i++) {
                    String s = faqAnswers.get(i).replaceAll("NEET", data.getCatName());
                    faqAnswers.set(i, s);
                }
            }
            if (data.getWhatYouGet() != null && data.getWhatYouGet().size() != 0) {
                // The extra answer is an HTML list of the response's whatYouGet items; the adapter
                // later turns each "\n" into a line break before parsing.
                faqQuestions.add(String.format("What all is included for %s under Learnly Infinity?", data.getCatName()));

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<ul>");
                for (String str : data.getWhatYouGet()) {
                    stringBuilder.append("<li>&nbsp;");
                    stringBuilder.append(str);
                    stringBuilder.append("\n\n</li>");
                }

                faqAnswers.add(stringBuilder.toString());
            }
            faqAdapter = new FaqExpandableAdapter(faqQuestions, faqAnswers, false);
            faqList.setAdapter(faqAdapter);
            // More than six questions: the page shows six and marks the list as cut. Worked: 12
            // questions show 6 until the view-more card sets the count back to 12.
            if (faqQuestions.size() > 6) {
                faqExpanded = true;
                faqAdapter.setGroupCount(6);
            } else {
                faqExpanded = false;
                faqAdapter.setGroupCount(faqQuestions.size());
            }
            faqAdapter.notifyDataSetChanged();
            // The course title names the category and breaks before its second line.
            categoryCoursesLayout.setVisibility(View.VISIBLE);
            coursesTitleText.setText(String.format("%s Courses for you under\nLearnly Infinity", data.getCatName()));

            // Closing tile that points to the courses of other categories
            data.getCatCourseElasticList().add(new Course("And 450+ courses of other categories",
                    "https://lh3.googleusercontent.com/-G5e0hIS4Pr4/W2RQV0yvofI/AAAAAAAAmw8/nwtnxdRq4DMg7p8WSKvhPAI5FMSIgeaqQCL0BGAYYCw/h152/2018-08-03.png",
                    0, 0, 0));
            // The closing tile was appended to the response's own list just before this copy, so
            // it is always the last item of courseList.
            courseList.addAll(data.getCatCourseElasticList());

            // The click callback only logs; its bounds check drops positions outside the list,
            // such as -1 from a holder that is no longer bound.
            courseAdapter = new CourseGridAdapter(courseList, new OnItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    if (0 <= position && position < courseList.size()) {
                        mFirebaseAnalytics.logEvent("Sub_courses_for_you_click", null);
                    }
                }
            });

            // Nine tiles fill three rows of the three-column grid. Worked: 14 courses show 9 and
            // the card reads "View 5 more"; 9 or fewer show all and hide the card.
            int itemsToShow = 9;

            if (courseList.size() <= 9) {
                itemsToShow = courseList.size();
                viewAllCard.setVisibility(View.GONE);
            } else {
                viewAll.setText(String.format("View %s more", courseList.size() - 9));
                viewAllCard.setVisibility(View.VISIBLE);
            }

            courseAdapter.setItemCount(itemsToShow);

            GridLayoutManager glm = new GridLayoutManager(this, 3);
            coursesRecycler.setLayoutManager(glm);
            coursesRecycler.setAdapter(courseAdapter);
        } else {
            categoryCoursesLayout.setVisibility(View.GONE);
        }
        // An empty or "0" category name puts the unlock-all text in both header lines.
        if (TextUtils.isEmpty(data.getCatName()) || data.getCatName().equalsIgnoreCase("0")) {
            benefitsTitle.setText(R.string.unlock_all_message);
            benefitsSubtitle.setText(R.string.unlock_all_message);
        } else {
            try {
                String className = data.getCatName();
                // Names like "Class 10" also unlock the next class: split on the space, parse the
                // second word and add one. Worked: "Class 10" gives searchTerm "Class 11"; "Class
                // 12" hides the note since 12 > 11; a word that is not a number throws and the
                // catch hides it.
                if (className.contains("Class") && className.split(" ").length > 1) {
                    int classNumber = Integer.parseInt(className.split(" ")[1]);
                    if (classNumber <= 11) {
                        searchTerm = "Class " + (classNumber + 1);
                        alsoIncluded.setText(String.format("*Unlocks all Courses for %s as well", searchTerm));
                        alsoIncluded.setOnClickListener(this::openSearchPage);
                    } else {
                        alsoIncluded.setVisibility(View.GONE);
                    }
                } else {
                    alsoIncluded.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                alsoIncluded.setVisibility(View.GONE);
            }
        }
        // Wallet money shows only when the total is present, not "0" and numeric; it is saved
        // under total_emoney and shown in three places with a tick icon.
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equalsIgnoreCase("0") && AppUtils.isNumeric(data.getTotalEmoney())) {
            prefs.edit()
                    .putString("total_emoney", data.getTotalEmoney())
                    .apply();
            emoneySection.setVisibility(View.VISIBLE);
            emoneyLayout.setVisibility(View.VISIBLE);
            emoneyAmountDisplay.setText(String.format("%s%s", data.getShowCurrencySymbol(), data.getTotalEmoney()));
            emoneyTotalText.setText(String.format("%s%s", data.getShowCurrencySymbol(), data.getTotalEmoney()));
            emoneyDisplayText.setText(String.format("%s%s", data.getShowCurrencySymbol(), data.getTotalEmoney()));
            emoneyAmountDisplay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
            emoneyDisplayText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blue_tick_15dp, 0, 0, 0);
        } else {
            emoneySection.setVisibility(View.GONE);
            emoneyLayout.setVisibility(View.GONE);
        }
        // A zero monthly or yearly amount is treated as a broken response: the overlay shows the
        // error and nothing below runs, so prices, timers and member views keep their previous
        // state.
        if (data.getOneMonthAmount() == 0.0 || data.getOneYearAmount() == 0.0) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setText(R.string.something_went_wrong);
            return;
        }
        annualPrice.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneYearAmount())));
        annualPrice2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneYearAmount())));
        monthlyPrice.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneMonthAmount())));
        monthlyPrice2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneMonthAmount())));
        // The two-year cards appear only when the response has a non-zero two-year amount.
        if (data.getBiYearlySubscriptionAmount() != 0.0) {
            biennialCard.setVisibility(View.VISIBLE);
            biennialCard2.setVisibility(View.VISIBLE);
            biennialDiscountText.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getBiYearlySubscriptionAmount())));
            biennialDiscountText2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getBiYearlySubscriptionAmount())));
        } else {
            biennialCard.setVisibility(View.GONE);
            biennialCard2.setVisibility(View.GONE);
        }
        // A crossed-out showing price appears only when it is non-zero and above the real price,
        // prefixed with the rupee sign. Worked: showing 4999 and price 3999 give a struck "₹4999";
        // otherwise the view keeps its earlier text.
        if (data.getBiYearlySubscriptionShowingAmount() != 0.0 && data.getBiYearlySubscriptionShowingAmount() > data.getBiYearlySubscriptionAmount()) {
            String priceStr = "\u20B9" + priceFormat.format(data.getBiYearlySubscriptionShowingAmount());
            SpannableString ss1 = new SpannableString(priceStr);
            ss1.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 0);
            biennialCostPrice.setText(ss1);
            biennialCostPrice2.setText(ss1);
        }
        if (data.getOneMonthShowingAmount() != 0.0 && data.getOneMonthShowingAmount() > data.getOneMonthAmount()) {
            String priceStr = "\u20B9" + priceFormat.format(data.getOneMonthShowingAmount());
            SpannableString ss1 = new SpannableString(priceStr);
            ss1.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 0);
            monthlyCostPrice.setText(ss1);
            monthlyCostPrice2.setText(ss1);
        }
        if (data.getOneYearShowingAmount() != 0.0 && data.getOneYearShowingAmount() > data.getOneYearAmount()) {
            String priceStr = "\u20B9" + priceFormat.format(data.getOneYearShowingAmount());
            SpannableString ss1 = new SpannableString(priceStr);
            ss1.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 0);
            annualCostPrice.setText(ss1);
            annualCostPrice2.setText(ss1);
        }
        // Offer lines are hidden when empty, while the short and long plan messages below keep
        // their earlier text when the response leaves them empty.
        if (!TextUtils.isEmpty(data.getMonthlyOffer())) {
            monthlyOffer.setText(data.getMonthlyOffer());
            monthlyOffer.setVisibility(View.VISIBLE);
            monthlyOffer2.setText(data.getMonthlyOffer());
            monthlyOffer2.setVisibility(View.VISIBLE);
        } else {
            monthlyOffer.setVisibility(View.GONE);
            monthlyOffer2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getMonthlySTypeMessage())) {
            monthlySTypeText.setText(data.getMonthlySTypeMessage());
            monthlySTypeDisplay.setText(data.getMonthlySTypeMessage());
        }
        if (!TextUtils.isEmpty(data.getYearlySTypeMessage())) {
            annualShortMessage.setText(data.getYearlySTypeMessage());
            annualShortMessage2.setText(data.getYearlySTypeMessage());
        }
        if (!TextUtils.isEmpty(data.getBiyearlySTypeMessage())) {
            biennialPlanText.setText(data.getBiyearlySTypeMessage());
            biennialShortMessage2.setText(data.getBiyearlySTypeMessage());
        }
        if (!TextUtils.isEmpty(data.getMonthlyMessage())) {
            monthlyMessage.setText(data.getMonthlyMessage());
            monthlyMessage2.setText(data.getMonthlyMessage());
        }
        if (!TextUtils.isEmpty(data.getYearlyMessage())) {
            annualMessage.setText(data.getYearlyMessage());
            annualMessage2.setText(data.getYearlyMessage());
        }
        if (!TextUtils.isEmpty(data.getBiyearlyMessage())) {
            biennialMessage.setText(String.format("%s", data.getBiyearlyMessage()));
            biennialMessage2.setText(String.format("%s", data.getBiyearlyMessage()));
            DebugLog.log("getBiyearlyMessageLine2", data.getBiyearlyMessage());
        }
        // Class categories preselect the two-year plan and show the popularity line, other
        // categories preselect yearly; performClick runs onClick, which sets amount, selectedPlan
        // and the pay bar.
        if (!TextUtils.isEmpty(data.getCatName()) && data.getCatName().contains("Class")) {
            String line2 = "";
            if (!TextUtils.isEmpty(data.getBiyearlyMessageLine2()))
                line2 = data.getBiyearlyMessageLine2();
            biennialCard.performClick();
            popular.setText(String.format("Popular now among %s students ・  %s", data.getCatName(), line2));
            popular.setVisibility(View.VISIBLE);
            popular2.setText(String.format("Popular now among %s students ・ %s", data.getCatName(), line2));
            popular2.setVisibility(View.VISIBLE);
        } else {
            popular.setVisibility(View.GONE);
            popular2.setVisibility(View.GONE);
            annualCard.performClick();
        }
        // halfYearlyEndDate takes the response's yearly end date.
        monthlyEndDate = data.getMonthlyEndDate();
        halfYearlyEndDate = data.getYearlyEndDate();
        biyearlyEndDate = data.getBiYearlyEndDate();
        // Not a member: the success and referral sections are hidden and the plan page stays in
        // view.
        if (!alreadySubscribed) {
            subscribeSection.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
            if (data.getJoinedInLastOneHour() != 0) {
                joinedUsersText.setVisibility(View.VISIBLE);
                joinedUsersText.setText(String.format(Locale.ENGLISH, "%d users joined in the last hour", data.getJoinedInLastOneHour()));
            } else {
                joinedUsersText.setVisibility(View.GONE);
            }
            // With a banner text, the overlay stays for three more seconds before hideOverlay;
            // without one it is hidden now.
            if (!TextUtils.isEmpty(bannerText)) {
                new Handler().postDelayed(() -> {
                    hideOverlay();
                }, 3000);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            // A timer runs only when the server asks for it and at most 172800 seconds (48 hours)
            // remain; any earlier timer is cancelled first so only one updates the offer text.
            if (data.isShowTimer() && data.getRemainingSeconds() <= 172800) {
                countdownLayout.setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(1000L * (long) data.getRemainingSeconds(), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Locale locale = Locale.ENGLISH;
                        // The offer text is kept out of the format pattern, so any '%' in it is
                        // shown as it is.
                        String yearlyOffer = " ending in %02dh %02dm %02ds";
                        Object[] objArr = new Object[3];
                        // Splits the remaining time into hours, minutes and seconds. Worked:
                        // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5
                        // seconds, shown as "01h 02m 05s" after the offer text.
                        objArr[0] = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        objArr[1] = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                        objArr[2] = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                        String result = data.getYearlyOffer() + String.format(locale, yearlyOffer, objArr);
                        offerTimerText.setText(result);
                    }

                    @Override
                    public void onFinish() {
                        // When the offer ends the plans are fetched again, and the reply may carry
                        // new prices or no timer at all.
                        loadSubscriptionDetails();
                    }
                }.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        } else {
            // Member: if the cached user still says not subscribed, it is corrected and other
            // screens are told through the local broadcast.
            if (samplePrefManager.getUserData() != null && !samplePrefManager.getUserData().isSubscribed()) {
                samplePrefManager.getUserData().setSubscribed(true);
                broadcastContentPurchased();
            }
            contentLayout2.setVisibility(View.VISIBLE);

            // showReferralInfo hides the referral section again when there is no code to share.
            showReferralInfo(data);

            planSection.setVisibility(View.GONE);
            contactSection.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            if (pendingScrollToOptions) {
                // Posted so it runs after layout, when the getTop values read by scrollToOptions
                // are set; the flag comes from the intent's scrollTo extra.
                scrollView.post(this::scrollToOptions);
            }

            joinedUsersText.setVisibility(View.GONE);
            extendMessage.setVisibility(View.VISIBLE);
            infinityMessage.setText(AppUtils.fromHtml("You are now an<font color='#C19E3A'><br>Learnly Infinity<br></font>member."));
            infinityMessage2.setText(AppUtils.fromHtml("You are now an<font color='#C19E3A'><br>Learnly Infinity<br></font>member."));
            containerLayout.setVisibility(View.VISIBLE);
            validMessage.setText("Valid till " + data.getSubscriptionEndDate());
            headerText.setText("Valid till " + data.getSubscriptionEndDate());
            benefitsTitle.setVisibility(View.GONE);
            benefitsSubtitle.setVisibility(View.GONE);
            headerSubtitleText.setVisibility(View.GONE);
            newMessage.setText(AppUtils.fromHtml("Learnly wishes you a great result in the upcoming exam. If you face any problems - feel free to mail us on <b>support@learnly.example</b>"));
            subscribeSection.setVisibility(View.VISIBLE);
            // The end date is parsed with the device's default locale in the "MMM dd, yyyy"
            // pattern; a parse failure reaches the catch, which hides the renew card.
            String endDate = data.getSubscriptionEndDate();
            if (!TextUtils.isEmpty(endDate)) {
                try {
                    long diff = new SimpleDateFormat("MMM dd, yyyy").parse(endDate).getTime() - System.currentTimeMillis();
                    // Less than 21 days left: show the expiry countdown
                    if ((int) (diff / (24 * 60 * 60 * 1000)) < 21) {
                        expiryCard.setVisibility(View.VISIBLE);
                        expiryWarningLayout.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                        expiryLabel.setVisibility(View.GONE);
                        subscribeSection.setVisibility(View.GONE);
                        benefitsTitle.setVisibility(View.GONE);
                        benefitsSubtitle.setVisibility(View.GONE);

                        if (this.countDownTimer != null) {
                            this.countDownTimer.cancel();
                        }
                        // Counts down to the end date. An end date already past gives a negative
                        // diff, which still passes the 21-day check, and the timer then goes
                        // straight to onFinish, which shows zeros.
                        this.countDownTimer = new CountDownTimer(diff, 1000) {
                            @Override
                            public void onFinish() {
                                days.setText(getString(R.string.time_left_format, 0, "Days"));
                                hours.setText(getString(R.string.time_left_format, 0, "Hours"));
                                amountText2.setText(getString(R.string.time_left_format, 0, "Minutes"));
                                seconds.setText(getString(R.string.time_left_format_without_colon, 0, "Seconds"));
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each unit is the remainder after the larger one. Worked: 2 days,
                                // 3 hours, 4 minutes and 5 seconds left show 2 Days, 3 Hours, 4
                                // Minutes and 5 Seconds; minutes go in amountText2, which is the
                                // minutes view.
                                days.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toDays(millisUntilFinished), "Days"));
                                hours.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)), "Hours"));
                                amountText2.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), "Minutes"));
                                seconds.setText(getString(R.string.time_left_format_without_colon, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), "Seconds"));
                            }
                        }.start();

                        // Tapping the renew card opens this screen again with the renew-reminder
                        // source.
                        expiryCard.setOnClickListener(this::relaunchWithSource);
                    } else {
                        expiryCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    expiryCard.setVisibility(View.GONE);
                }
            }

        }

    }

    private RelativeLayout actionLayout;
    double price = 0;
    double amountValue = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    // Empty input does nothing and the dialog stays open; otherwise the typed code is applied with
    // no known discount amount.
    private void onApplyReferralCodeClick(EditText edt, View view) {
        String str = edt.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            firstDialog.dismiss();
            applyReferralCode(str, "");
            analytics.logEvent("Sub_input_have_a_referral_code_apply", null);
        }
    }

    private void showMessageDialog(final String s) {
        // The payment-link dialog takes the cancelDialog slot, so a later coupon or savings popup
        // replaces this reference.
        cancelDialog = new Dialog(SubscriptionPaymentActivity.this);
        DialogMessageBinding binding = DialogMessageBinding.inflate(getLayoutInflater());

        cancelDialog.setCancelable(true);
        cancelDialog.setContentView(binding.getRoot());

        // s is the link returned by the server; it is both the shown message and the shared text.
        binding.messageText.setText(s);

        binding.applyButton.setOnClickListener(view -> applyEnteredCoupon(binding, view));

        binding.shareLinkButton.setOnClickListener(view -> sharePaymentLinkFromDialog(binding, view));

        binding.closeButton.setOnClickListener(this::dismissCouponDialog);

        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show is guarded because this runs from a network callback that can arrive after the
        // activity starts finishing.
        try {
            if(!isFinishing() && !isDestroyed())
                cancelDialog.show();
        } catch (Exception ignored) {
        }
    }

    private void showCallWhatsappDialog() {
        // Any dialog already in the secondDialog slot is closed before this one takes it.
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
        }

        @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.dialog_call_whatsapp, null);
        LinearLayout llTitle = customView.findViewById(R.id.llTitle);

        // 15 dp converted to pixels on three sides, none at the bottom.
        int defaultPadding = DisplayUtils.dpToPx(15);
        llTitle.setPaddingRelative(defaultPadding, defaultPadding, defaultPadding, 0);

        TextView tvCall = customView.findViewById(R.id.tvCall2);
        TextView tvWhatsapp = customView.findViewById(R.id.tvWhatsApp2);

        // Call goes to the page's call view; WhatsApp goes to tvCheckFaq, which holds the WhatsApp
        // view.
        tvCall.setOnClickListener(this::onProblemOptionClick);

        tvWhatsapp.setOnClickListener(this::onProblemFaqClick);

        secondDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).setView(customView)
                .setCancelable(true).create();
        // Cancelling forwards to the tvDismiss view, as the FAQ dialog does.
        secondDialog.setOnCancelListener(this::onDialogDismissed);
        try {
            if(!isFinishing() && !isDestroyed())
                secondDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContactOptionClick(ListView lv, EditText etComment, TextView tvCommentHint, TextView tvGiveFeedback, TextView tvAskDifferent, TextView tvSubmitProblemHeader,
                                      String[] tempItems, AdapterView parent, View view, int position, long id) {
        // Positions of the need-help list: 0 and 1 open the payment-problem dialog for money
        // deducted or a missing option, 2 opens the FAQ, and 3 switches this same dialog to a
        // free-text box.
        switch (position) {
            case 0:
                firstDialog.dismiss();
                showProblemDialog(true);
                break;
            case 1:
                firstDialog.dismiss();
                showProblemDialog(false);
                break;
            case 2:
                firstDialog.dismiss();
                showFaqDialog();
                break;
            case 3:
                lv.setVisibility(View.GONE);
                etComment.setVisibility(View.VISIBLE);
                tvCommentHint.setVisibility(View.VISIBLE);
                tvGiveFeedback.setVisibility(View.VISIBLE);
                tvAskDifferent.setVisibility(View.GONE);
                tvSubmitProblemHeader.setText("How can we help you?");
                break;
        }
        // Every tap logs the text of the chosen option.
        Bundle params = new Bundle();
        params.putString("Option", tempItems[position]);
        analytics.logEvent("Sub_contact_us_popup_click", params);
    }

    private void showFaqDialog() {
        // Builds its own question and answer lists, apart from the page FAQ, and needs
        // subscriptionData loaded because the category name is read from it.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.dialog_infinity_faq, null);

        NonScrollExpandableListView elvFrequentQuestions = customView.findViewById(R.id.elvFrequentQuestions);
        LinearLayout llDifferentQuestion = customView.findViewById(R.id.llDifferentQuestion);
        TextView tvSubmitProblem = customView.findViewById(R.id.tvSubmitProblem);
        TextView tvAskDifferent = customView.findViewById(R.id.tvAskDifferent);
        TextView tvCheckFaq = customView.findViewById(R.id.tvCheckFaq);
        EditText etDescription = customView.findViewById(R.id.etComment);

        String[] questions = getResources().getStringArray(R.array.questions);
        ArrayList<String> faqQuestions = new ArrayList<>(Arrays.asList(questions));

        String[] ansStr = getResources().getStringArray(R.array.answers);
        ArrayList<String> faqAnswers = new ArrayList<>(Arrays.asList(ansStr));

        // Same adjustment as the page FAQ: entry 2 is dropped when there is no category, otherwise
        // the category name goes into the texts.
        if(subscriptionData.getCatName().equalsIgnoreCase("0")){
            faqQuestions.remove(2);
            faqAnswers.remove(2);
        }else {
            for (int i = 0; i < faqQuestions.size(); i++) {
                String question = faqQuestions.get(i);
                question = question.replaceAll("NEET", subscriptionData.getCatName());
                faqQuestions.set(i, question);
            }

            for (int i = 0; i < faqAnswers.size(); i++) {
                String answer = faqAnswers.get(i);
                answer = answer.replaceAll("NEET", subscriptionData.getCatName());
                faqAnswers.set(i, answer);
            }
        }

        if(subscriptionData.getWhatYouGet()!=null && subscriptionData.getWhatYouGet().size() != 0) {
            faqQuestions.add(String.format("What all is included for %s under ValmeRix Infinity?", subscriptionData.getCatName()));

            StringBuilder sb = new StringBuilder();
            sb.append("<ul>");
            for (String data : subscriptionData.getWhatYouGet()) {
                sb.append("<li>&nbsp;").append(data).append("\n\n</li>");
            }
            faqAnswers.add(sb.toString());
        }

        // Unfiltered copies used to restore the lists when the search is cleared
        ArrayList<String> faqQuestions2 = new ArrayList<>(faqQuestions);
        ArrayList<String> faqAnswers2 = new ArrayList<>(faqAnswers);

        // Popup mode: the adapter counts its question list directly, so the in-place filtering
        // below changes what is shown without calling setGroupCount again.
        FaqExpandableAdapter faqAdapter = new FaqExpandableAdapter(faqQuestions, faqAnswers, true);
        elvFrequentQuestions.setAdapter(faqAdapter);
        faqAdapter.setGroupCount(faqQuestions.size());
        faqAdapter.notifyDataSetChanged();

        EditText etSearch = customView.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Case-insensitive substring match on the questions only; each match takes the
                // answer at the same index, so pairs stay aligned. Worked: "pay" keeps every
                // question containing "Pay" or "pay".
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // faqQuestions and faqAnswers are the same list objects the adapter holds, so
                    // they are cleared and refilled rather than replaced.
                    faqQuestions.clear();
                    faqAnswers.clear();

                    for (int num = 0; num < faqQuestions2.size(); num++) {
                        String question = faqQuestions2.get(num);

                        if (question.toLowerCase().contains(str.toLowerCase())) {
                            faqQuestions.add(question);

                            String answer = faqAnswers2.get(num);
                            faqAnswers.add(answer);
                        }
                    }
                    faqAdapter.notifyDataSetChanged();
                } else {
                    // An empty or blank search restores both full lists from the copies.
                    faqQuestions.clear();
                    faqQuestions.addAll(faqQuestions2);

                    faqAnswers.clear();
                    faqAnswers.addAll(faqAnswers2);

                    faqAdapter.notifyDataSetChanged();
                }
            }
        });

        // The ask-different link goes to FaqSearchClickListener, which receives the dialog's views
        // and the list copies.
        FaqSearchClickListener clickListener = new FaqSearchClickListener(this, elvFrequentQuestions, etSearch,
                tvAskDifferent, llDifferentQuestion, faqQuestions2, faqAnswers, faqAnswers2);
        tvAskDifferent.setOnClickListener(clickListener);

        // Sends the typed question with the same report codes as the contact-us box.
        tvSubmitProblem.setOnClickListener(view -> submitProblem2(etDescription, view));

        // Goes back from the free-text question to the searchable list.
        tvCheckFaq.setOnClickListener(view -> {
            etSearch.setVisibility(View.VISIBLE);
            elvFrequentQuestions.setVisibility(View.VISIBLE);
            tvAskDifferent.setVisibility(View.VISIBLE);
            llDifferentQuestion.setVisibility(View.GONE);
        });

        secondDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).setView(customView)
                .setCancelable(true).create();
        // Cancelling forwards to the tvDismiss view.
        secondDialog.setOnCancelListener(this::retryAfterDismiss);
        try {
            if(!isFinishing() && !isDestroyed())
                secondDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInfoDialog() {
        // Gift form: its submit button validates the recipient's details and passes them to the
        // payment screen.
        Dialog dialog = new Dialog(SubscriptionPaymentActivity.this);
        LayoutContactDetailsBinding binding = LayoutContactDetailsBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        binding.submitButton.setOnClickListener(view -> validateContactForm(binding, dialog, view));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void trackScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The percentage is scrollY over the content height. Worked: content 4000 px tall at
        // scrollY 1200 gives 30, which logs the 25 percent event once.
        View view = v.getChildAt(0);
        double percentage = ((double) scrollY / view.getHeight()) * 100;

        // Each scroll depth is logged only once per screen
        if (percentage >= 25 && percentage < 50 && !isPaymentInProgress) {
            analytics.logEvent("Subscription_Screen_25_Scroll", null);
            isPaymentInProgress = true;
        } else if (percentage >= 50 && percentage < 100 && !isResumed) {
            analytics.logEvent("Subscription_Screen_50_Scroll", null);
            isResumed = true;
        } else if (percentage == 100 && !isHeaderShown) {
            analytics.logEvent("Subscription_Screen_100_Scroll", null);
            isHeaderShown = true;
        }

        DebugLog.log("tvApplyReferral", "visible");

        // scrollBounds starts as the scroll view's hit rectangle; getLocalVisibleRect returns
        // whether any part of the given view is visible and overwrites the rectangle.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        // Once the referral link has been visible the floating pay bar is shown; this method never
        // hides it again.
        if (applyReferral.getLocalVisibleRect(scrollBounds)) {
            actionLayout.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
        }

        // The courses section is logged once, the first time it comes into view.
        if (categoryCoursesLayout.getLocalVisibleRect(scrollBounds) && !coursesTracked) {
            analytics.logEvent("Sub_courses_for_you", null);
            coursesTracked = true;
        }
    }

    private void showGiftDialog(TransactionStatusModel model) {
        DebugLog.log("amount", model.getAmount());
        DebugLog.log("name", model.getGiftSubName());
        DebugLog.log("email", model.getGiftSubEmailId());
        DebugLog.log("phone", model.getGiftSubphn());
        DebugLog.log("coupon", model.getGiftSubCoupon());

        Dialog dialog = new Dialog(SubscriptionPaymentActivity.this);
        DialogGiftBinding binding = DialogGiftBinding.inflate(getLayoutInflater());
        
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());
        
        binding.successText.setText(String.format("You have successfully gifted ValmeRix infinity subscription to %s!", model.getGiftSubName()));
        binding.emailText.setText(String.format("Email: %s", model.getGiftSubEmailId()));
        binding.phoneText.setText(String.format("Ph: %s", model.getGiftSubphn()));
        binding.giftCodeText.setText(String.format("Gifting code: %s ", model.getGiftSubCoupon()));

        String message;

        // The share text names the gifted length by selectedPlan: 1 a month, 2 a year, 3 two
        // years; any other value leaves the message empty.
        switch (selectedPlan) {
            case 1:
                message = String.format("I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                        model.getGiftSubCoupon(), model.getSubscriptionPageLink());
                break;
            case 2:
                message = String.format("I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this gift code: %s valid for 1 Year and be a part of ValmeRix Infinity.  %s",
                        model.getGiftSubCoupon(), model.getSubscriptionPageLink());
                break;
            case 3:
                message = String.format("I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of ValmeRix Infinity.  %s",
                        model.getGiftSubCoupon(), model.getSubscriptionPageLink());
                break;
            default:
                message = "";
                break;
        }
        
        binding.shareWithText.setText(String.format("Share this code with %s ", model.getGiftSubName()));
        binding.stepOneText.setText(String.format("1. Tell %s to Login to ValmeRix with their email id  ", model.getGiftSubName()));
        
        String str = String.format("2. Open the link: %s or go to subscription page on the app", model.getSubscriptionPageLink());
        
        // Makes the link part between ":" and "or" clickable
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clicking opens the subscription page link with ACTION_VIEW; updateDrawState
                // keeps the underline, and the transparent highlight set below avoids a coloured
                // flash on tap.
                String url = model.getSubscriptionPageLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, str.indexOf(":") + 1, str.indexOf("or"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        binding.stepTwoText.setText(spannableString);
        binding.stepTwoText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.stepTwoText.setHighlightColor(Color.TRANSPARENT);

        // Copied into an effectively final variable so the two share lambdas can capture it.
        String finalShareMessage = message;
        binding.shareButton.setOnClickListener(view -> shareText(finalShareMessage, view));

        binding.whatsAppButton.setOnClickListener(view -> shareOnWhatsApp(finalShareMessage, view));

        // Done closes both the dialog and the screen; the close button only closes the dialog.
        binding.doneButton.setOnClickListener(view -> dismissAndFinish(dialog, view));

        binding.closeButton.setOnClickListener(view -> dialog.dismiss());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
    }
  private TextView payNow;
  private TextView saveLabel;
  private TextView emoneyText;
  private TextView emoneyText2;
  private View separatorView;
  private NonScrollExpandableListView expandableListView;
  private TextView applyWallet3;
  final String[] feedbackHints = {"What else do you need?", "What amount are you able to afford?",
    "Prices might rise soon! Any idea by when will you buy?", "",
    "Please specify your reason so that we can help you serve better\u2026"};
  // Code sent with createPaymentLink; set on every applyReferralCode reply and cleared when the
  // coupon is removed.
  private String appliedReferralCode = "";
  // Set once the server accepts a code.
  private boolean emoneyAppliedFlag = false;

  private void applyReferralCode(String referralCode, String discountAmount) {
    // Asks the server to apply the code to this category; the reply says whether it was a gift
    // code, an applied coupon or neither.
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
          // Recorded before the result is checked, so createPaymentLink sends the last code tried.
          appliedReferralCode = referralCode;
          try {
            // A gift code makes the user a member: the non-cancellable dialog's button reloads the
            // plans, refreshes the stored user and sends the purchase broadcast.
            if (data.isGiftSubCodeApplied()) {
              View dialogView = View.inflate(SubscriptionPaymentActivity.this, R.layout.dialog_custom_alert, null);
              ((TextView) dialogView.findViewById(R.id.message)).setText("Gift code applied. You are now a member of StudyNest Infinity.");
              Button okButton = dialogView.findViewById(R.id.btnPositive);
              firstDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                .setCancelable(false)
                .setView(dialogView)
                .create();

              try {
                if (!isFinishing() && !isDestroyed()) {
                  firstDialog.show();
                  facebookLogger.logEvent("Sub_offer_applied_popup_view");
                  analytics.logEvent("Sub_offer_applied_popup_view", null);
                  okButton.setOnClickListener((View v) -> {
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

              // Saved so onCreate reads it into fallbackUrl on the next visit and
              // loadSubscriptionDetails applies it again; inviteCode is what goes to the payment
              // screen as ReferralCode.
              inviteCode = referralCode;
              emoneyAppliedFlag = true;
              // discountAmount is the listed coupon's fixed discount, or "" for a typed code; the
              // popup logic below may overwrite it.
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

                  // With wallet money, the reply's after-wallet prices replace the plan amounts; a
                  // missing or "0" two-year price hides the two-year cards, while missing yearly
                  // or monthly prices leave those plans as they were.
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

                // Both wallet labels show applied, since these prices already include wallet
                // money.
                applyWallet.setText(R.string.applied);
                applyWallet3.setText(R.string.applied);

              } else {
                // Wallet money is 0, handle other pricing updates.
                DebugLog.log("studynestMoney is 0", "true");
                // Without wallet money the current amounts are kept first, to be struck out when
                // the coupon price is lower.
                double biYearlyCostPrice = subscriptionData.getBiYearlySubscriptionAmount();
                double yearlyCostPrice = subscriptionData.getOneYearAmount();

                DebugLog.log("biYearlyCourseCostPriceWithoutAnyOffer2", subscriptionData.getBiYearlySubscriptionAmount() + "");
                DebugLog.log("AfterUseMoney2", subscriptionData.getFinalBiYearlyPriceAfterUseEmoney() + "");
                DebugLog.log("yearlyMoney2", data.getInfinityOfferPrice().getYearlyprice() + "");

                // Update price details based on stored values.
                if (yearlyCostPrice != 0. && yearlyCostPrice > data.getInfinityOfferPrice().getYearlyprice()) {
                  // Worked: a yearly amount of 1999 and a coupon price of 1499 show a struck
                  // "1999" beside "1499"; the monthly crossed-out price is not changed here.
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

                // The two-year amount is replaced only when that plan exists, so a missing plan
                // stays hidden.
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

                // Yearly and monthly amounts take the coupon prices from the reply.
                subscriptionData.setOneYearAmount(data.getInfinityOfferPrice().getYearlyprice());
                subscriptionData.setOneMonthAmount(data.getInfinityOfferPrice().getMonthlyprice());
              }
              if(monthlyCard.isSelected() ||  monthlyCard2.isSelected())
              {
                // Clicking the selected plan's cards again copies the new price into amount and
                // the pay bar.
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

              // The yearly coupon discount decides which popup text is shown below.
              double discountValue = data.getInfinityOfferPrice().getYearlyCouponDiscount();
              String messageToShow = "";

              // A server message wins: the numbers are hidden, and with no known discount the
              // coupon detail and remove views are hidden too.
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
                // Exact double comparison with the server's minimum payable price. At that
                // minimum, or with a discount of 5 or less, the popup speaks of combined offers
                // instead of naming the code.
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

                  // The wallet part of the saving is the total discount minus the coupon discount,
                  // floored at 0. Worked: a total of 700 and a coupon discount of 500 leave 200.
                  double totalDiscount = data.getInfinityOfferPrice().getYearlyTotalDiscount() - discountValue;
                  if (totalDiscount < 0) {
                    totalDiscount = 0;
                  }

                  if (totalDiscount != 0.0) {
                    double yearlyTotalDiscount = data.getInfinityOfferPrice().getYearlyTotalDiscount();
                    // The off text shows the total cast to int minus the wallet total. Worked: 700
                    // and "200" give 500. A wallet total that is empty or not an integer makes
                    // parseInt throw, and the outer catch shows the error dialog.
                    int couponOffAmount = (int) yearlyTotalDiscount - Integer.parseInt(subscriptionData.getTotalEmoney());
                    SubscriptionPaymentActivity.this.discountAmount = String.valueOf(couponOffAmount);
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    DebugLog.log("couponOffAmount",SubscriptionPaymentActivity.this.discountAmount );
                    tvCouponDiscount.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(),priceFormat.format(yearlyTotalDiscount)));
                    tvSavings.setText(String.format("Total Savings with this coupon\n(includes %s%s StudyNest money)", subscriptionData.getShowCurrencySymbol(),priceFormat.format(totalDiscount)));
                  } else {
                    // No wallet part: the coupon discount alone is shown, formatted with
                    // priceFormat.
                    SubscriptionPaymentActivity.this.discountAmount = priceFormat.format(discountValue);
                    couponDetail.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    couponDetail2.setText(subscriptionData.getShowCurrencySymbol() + SubscriptionPaymentActivity.this.discountAmount + " off");
                    tvCouponDiscount.setText(String.format("%s%s", subscriptionData.getShowCurrencySymbol(), priceFormat.format(discountValue)));
                  }
                }
              }

              // The button repeats the pay bar, price then plan text; tapping it starts payment
              // and closes the popup.
              tvOkay.setText(payNow.getText() + " " + payNowText.getText());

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

              // Any earlier popup in the slot is closed first, so only one result popup is open at
              // a time.
              if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
                cancelDialog = null;
              }

              cancelDialog = new Dialog(SubscriptionPaymentActivity.this);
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
              // A rejected code that was the saved one is forgotten quietly, so a stale saved code
              // does not show an error on every load.
              if (savedCode.equalsIgnoreCase(referralCode)) {
                prefs.edit().remove("valid_coupon_code").apply();
                return;
              }

              // Notify user of invalid coupon code.
              analytics.logEvent("Sub_offer_applied_popup_failure", null);
              // Any other rejected code gets the expired-or-invalid dialog, and both entry links
              // lose their icons.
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
            // Anything thrown while the reply is handled, including the number parsing above, ends
            // in this generic error dialog.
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

        // Nothing changes on failure; the plans stay as they were.
        @Override
        public void failure(APIError error) {

        }



    });
  }
    private String courseId;
    private TextView annualPriceText;
    private TextView biennialPriceText;
    private TextView annualNoticeText, monthlyNoticeText, biennialNoticeText;
    private TextView noticeText;
    private Button okButton;


    private void createPaymentLink() {
        // Asks the server for a link someone else can pay, for the selected plan and the last code
        // tried; selectedPlan is -1 if no plan card was clicked.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RefferalCode", appliedReferralCode)
                .add("catId", categoryId)
                .add("catName", categoryName)
                .add("PurchasedType", selectedPlan)
                .build();

        DebugLog.log("RefferalCode", "" + appliedReferralCode);
        DebugLog.log("catId", categoryId);
        DebugLog.log("catName", categoryName);
        DebugLog.log("PurchasedType", String.valueOf(selectedPlan));


        RestClient.getNewApiInterface()
                .createDirectPaymentLink(commonParams.getMap())
                .enqueue(new ResponseResolver<AskSomeOnePaymentLinkModel>(this, true, true, "CreateDirectPaymentLink", commonParams.toString()) {
            @Override
            public void success(AskSomeOnePaymentLinkModel responseBody) {
                // The returned link is shown in a dialog that can share it or apply a coupon.
                showMessageDialog(responseBody.getUrlLink());
            }

            @Override
            public void failure(APIError error) {
            }
        });

    }

    private void submitProblem2(EditText edtSpecify, View view) {
        // Same report codes as submitProblem, for the FAQ dialog's free-text question.
        if (!TextUtils.isEmpty(edtSpecify.getText().toString().trim())) {
            submitPaymentProblem(4, 0, edtSpecify.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }

    private void loadSubscriptionDetails() {
        // Three ways to wait: with a banner text the overlay shows it styled with the small
        // spinner; with no data yet, the full loader; with data already drawn, the old plans stay
        // and the refresh is silent.
        if (!TextUtils.isEmpty(bannerText)) {
            contentLayout.setVisibility(View.VISIBLE);

            infinityImage.getLayoutParams().width = DisplayUtils.dpToPx(this, 220);
            infinityImage.getLayoutParams().height = DisplayUtils.dpToPx(this, 138);
            infinityImage.setImageResource(com.valmerix.humanities.R.mipmap.ic_infinity_newer);

            Typeface neueRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
            Typeface neueLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf");

            // First line of the banner is drawn bold and twice as large as the rest
            SpannableString styledString = new SpannableString(bannerText);
            // bannerText must contain a line break, since indexOf returns -1 otherwise and setSpan
            // throws. Worked: "Hello\nPlans" draws "Hello" in the first font at double size and
            // the rest in the second font.
            styledString.setSpan(new CustomTypefaceSpan("", neueLight), 0, bannerText.indexOf("\n"), 0);
            styledString.setSpan(new CustomTypefaceSpan("", neueRegular), bannerText.indexOf("\n"), bannerText.length(), 0);
            styledString.setSpan(new RelativeSizeSpan(2f), 0, bannerText.indexOf("\n"), 0);

            errorText.setText(styledString);
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            progressWheelSmall.setVisibility(View.VISIBLE);
            progressWheelSmall.spin();
        } else if (subscriptionData == null) {
            contentLayout.setVisibility(View.VISIBLE);

            errorText.setText(AppUtils.getLoadingMessage(this));
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }

        // trackingParams is the ";"-joined campaign string built from the intent extras.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catid", categoryId)
                .add("catname", categoryName)
                .add("course", courseId)
                .add("url", trackingParams)
                .build();

        RestClient.getNewApiInterface()
                .getSubscriptionDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<SubscriptionPaymentData>(this, "GetSubscriptionDetails", commonParams.toString()) {
            @Override
            public void success(SubscriptionPaymentData _subData) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);

                // Category id and name are filled in only when the intent gave none, empty or "0";
                // the screen view is logged the first time a name is learned this way.
                if (_subData.getCatId() != 0 && (TextUtils.isEmpty(categoryId) || categoryId.equalsIgnoreCase("0")))
                    categoryId = String.valueOf(_subData.getCatId());
                if (!TextUtils.isEmpty(_subData.getCatName()) && !_subData.getCatName().equalsIgnoreCase("0") && (TextUtils.isEmpty(categoryName) || categoryName.equalsIgnoreCase("0"))) {
                    categoryName = _subData.getCatName();
                    AppUtils.trackScreenView(SubscriptionPaymentActivity.this, "Subscription: " + categoryName);
                    Bundle bundle = new Bundle();
                    bundle.putString("CategoryName", categoryName);
                    analytics.logEvent("Subscription_Screen_View", bundle);
                }

                // Only refresh the screen and cached data when the response actually changed
                Gson gson = new Gson();
                // Compares the JSON of the kept and the new data; Gson writes null as "null", so
                // the first load always differs. An unchanged reply redraws nothing and leaves
                // coupon and wallet changes in place.
                if (!gson.toJson(subscriptionData).equals(gson.toJson(_subData))) {

                    if (_subData.isShowTimer()) {
                        // Saves the remaining seconds together with the local time they were read,
                        // in US format, so the countdown can be worked out later; commit writes at
                        // once.
                        DateFormat s = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        Date now = new Date(System.currentTimeMillis());

                        long remSec = (long) _subData.getRemainingSeconds();
                        prefs.edit().putLong("infinity_time_long", remSec).commit();
                        prefs.edit().putString("infinity_time_date", s.format(now)).commit();
                    } else {
                        prefs.edit().putLong("infinity_time_long", 0).commit();
                        prefs.edit().putString("infinity_time_date", "").commit();
                    }

                    // Same key the view model reads in onCreate, so the next open draws this reply
                    // before fetching.
                    AppUtils.putStringPref(SubscriptionPaymentActivity.this, "infinity_data", gson.toJson(_subData));
                    subscriptionData = _subData;
                    // Base amounts are taken before any coupon or wallet change, for coupon
                    // removal.
                    appliedDiscount = _subData.getOneMonthAmount();
                    baseMonthlyAmount = appliedDiscount;
                    baseYearlyAmount = _subData.getOneYearAmount();
                    baseBiennialAmount = _subData.getBiYearlySubscriptionAmount();
                    applySubscriptionData(_subData);
                }

                // Codes are applied after the banner's three seconds, or at once without a banner:
                // the intent's inviteCode first, otherwise the saved code for non-members.
                if (!TextUtils.isEmpty(bannerText)) {
                    new Handler().postDelayed(() -> finishLoading(_subData), 3000);
                } else {
                    if (!TextUtils.isEmpty(inviteCode))
                        applyReferralCode(inviteCode, "");
                    else if (!TextUtils.isEmpty(fallbackUrl) && !_subData.isAlreadySubscribed())
                        applyReferralCode(fallbackUrl, "");
                }

                if (_subData.isAlreadySubscribed()) {

                    String endDate = _subData.getSubscriptionEndDate();
                    prefs.edit().putString("infinity_end_date", endDate).apply();
                }

                // Wallet money is applied when the intent asked for it or the data has a wallet
                // field, but not while a saved code exists; the argument picks popup or toast.
                if ((applyEmoney || (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getTotalEmoney()))) && TextUtils.isEmpty(fallbackUrl))
                    applyEmoneyDiscount(TextUtils.isEmpty(bannerText));

                // contactUs "1" from the intent opens a help dialog whose buttons click the page's
                // call and email views.
                if (!TextUtils.isEmpty(contactUs) && contactUs.equalsIgnoreCase("1")) {
                    firstDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                            .setTitle("Facing Problems?")
                            .setMessage("Get in touch with us and we'll help you")
                            .setNegativeButton(com.valmerix.humanities.R.string.call_us, (dialog, which) -> onCallClick(dialog, which))
                            .setPositiveButton(com.valmerix.humanities.R.string.email_us, (dialog, which) -> onEmailClick(dialog, which))
                            .setCancelable(true).create();
                    try {
                        if (!isFinishing() && !isDestroyed())
                            firstDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            private void finishLoading(SubscriptionPaymentData _subData) {
                progressWheelSmall.setVisibility(View.GONE);
                progressWheelSmall.stopSpinning();

                if (!TextUtils.isEmpty(inviteCode))
                    applyReferralCode(inviteCode, "");
                else if (!TextUtils.isEmpty(fallbackUrl) && !_subData.isAlreadySubscribed())
                    applyReferralCode(fallbackUrl, "");
            }

            private void onEmailClick(DialogInterface dialog, int which) {
                emailText.performClick();
            }

            private void onCallClick(DialogInterface dialog, int which) {
                call.performClick();
            }

            @Override
            public void failure(APIError error) {
                // No data yet: the error text and a retry button replace the loader, and retry
                // calls loadSubscriptionDetails again. With data: the kept data is drawn again.
                if (subscriptionData == null) {
                    errorText.setText(error.getMessage());
                    okButton.setText(getString(R.string.retry));
                    okButton.setVisibility(View.VISIBLE);
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    progressWheelSmall.stopSpinning();
                    progressWheelSmall.setVisibility(View.GONE);
                } else
                    applySubscriptionData(subscriptionData);

                // The banner is cleared so a retry uses the plain loader.
                bannerText = "";
            }
        });
    }
    private TextView priceDescText;


    private void fetchGiftCoupon(String transactionId) {
        // Runs after a successful payment; the full loader covers the screen until the server says
        // whether it was a gift.
        contentLayout.setVisibility(View.VISIBLE);
        errorText.setText(AppUtils.getLoadingMessage(this));
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("transactionId", transactionId)
                .build();

        RestClient.getNewApiInterface().fetchGiftCouponAfterPaymentSuccess(commonParams.getMap()).enqueue(new ResponseResolver<TransactionStatusModel>(this, true, true, "FetchGiftCouponAfterPaymentSuccess", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(TransactionStatusModel data) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                // Gift: the recipient dialog. Otherwise the success view, showing the transaction
                // id held in lastSelectedPlan and the charged amount.
                if (data.getIsGift()) {
                    showGiftDialog(data);
                } else {
                    Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    successTxnId.setText(String.format("Transaction Id: %s", lastSelectedPlan));
                    amountText.setText(String.format("Amount: %s%s", subscriptionData.getShowCurrencySymbol(), amount));
                    // The support number in the success text falls back to a fixed one when the
                    // response has none.
                    String contactNumber = "5550123456";
                    if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                        contactNumber = subscriptionData.getContactNumber();
                    }
                    successStatement.setText(AppUtils.fromHtml(getString(R.string.success_statement, contactNumber)));
                    paymentSuccessView.setVisibility(View.VISIBLE);
                    payNow.setVisibility(View.GONE);
                    // Refreshes the stored user and tells other screens about the purchase.
                    fetchUserInfo();
                    broadcastContentPurchased();
                    Bundle bundle = new Bundle();
                    bundle.putString("CatName", categoryName);
                    analytics.logEvent("Success_Screen_Visit", bundle);
                    UserData userData = userSession.getUserData();
                    // Users without a verified phone are sent to verification afterwards.
                    if (userData != null && !userData.isMobileVerified()) {
                        Intent intent = new Intent(SubscriptionPaymentActivity.this, PhoneVerifyActivity.class);
                        intent.putExtra("isSuccess", true);
                        intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void fetchUserInfo() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userSession.getUserId())
                .add("token", userSession.getToken())
                .build();

        RestClient.getNewApiInterface().getUserInfo(commonParams.getMap()).enqueue(new ResponseResolver<UserData>(this, "GetUserInfo", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
            }

            @Override
            public void success(UserData data) {
                // Each caller in this screen runs it after a purchase or gift code, and the stored
                // user is marked subscribed whatever the server copy says.
                if (data != null) {
                    if (!data.isSubscribed()) data.setSubscribed(true);
                    userSession.storeUser(data);
                }
            }
        });
    }

    private void retryAfterDismiss(DialogInterface dialogInterface) {
        btnDismiss.performClick();
    }

    private void fetchUserCouponCode() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "GetUserSpecificCouponCode", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
            }

            @Override
            public void success(StatusMessage data) {
                // A non-empty message is the user's own code, stored on the cached user; onCreate
                // calls this only when none is stored yet.
                if (!TextUtils.isEmpty(data.getMessage())) {
                    UserData userData = userSession.getUserData();
                    if (userData != null) {
                        userData.setCouponCode(data.getMessage());
                        userSession.storeUser(userData);
                    }
                }
            }
        });
    }

    @Override
    public AssetManager getAssets() {
        // Assets come from the current Resources; Typeface.createFromAsset in
        // loadSubscriptionDetails reads fonts through this.
        return getResources().getAssets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the payment screen opened by openPaymentOptions; 555 only asks to open it
        // again.
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                // lastSelectedPlan receives the transaction id from the txnId extra; without
                // extras it keeps its earlier value.
                lastSelectedPlan = data.getExtras().getString("txnId", "");
            }
            if (TextUtils.isEmpty(currencyCode))
                currencyCode = "INR";
            Bundle bundle = new Bundle();
            Bundle bundle2 = new Bundle();

            // bundle feeds Firebase with value, currency, transaction id and coupon; bundle2 feeds
            // the Facebook purchase and failure events.
            bundle.putDouble("value", amount);
            bundle.putString("currency", currencyCode.toUpperCase());
            bundle.putString("transaction_id", lastSelectedPlan);
            if (!TextUtils.isEmpty(inviteCode)) {
                bundle.putString("coupon", inviteCode);
            }
            bundle.putString("item_name", "Acme Infinity");
            bundle2.putString("fb_content", "Acme Infinity");

            // Variant by selectedPlan: 1 Monthly, 2 Annual, 3 Biennial; other values add no
            // variant.
            switch (selectedPlan) {
                case 1:
                    bundle.putString("item_variant", "Monthly");
                    bundle2.putString("fb_content_type", "Monthly");
                    break;
                case 2:
                    bundle.putString("item_variant", "Annual");
                    bundle2.putString("fb_content_type", "Annual");
                    break;
                case 3:
                    bundle.putString("item_variant", "Biennial");
                    bundle2.putString("fb_content_type", "Biennial");
                    break;

            }
            bundle.putString("CatName", categoryName);
            bundle2.putString("CatName", categoryName);
            String contactNumber = "5550123456";

            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                contactNumber = subscriptionData.getContactNumber();
            }
            // Success logs the purchase, fetches gift details and cancels any failure reminder.
            if (resultCode == RESULT_OK) {
                facebookLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyCode.toUpperCase()), bundle2);
                analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                fetchGiftCoupon(lastSelectedPlan);
                cancelFailureAlarms();
            } else if (resultCode == 3) {
                // result code 3: the payment failed
                UserData userData = userSession.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("header", "Please share your contact details so that we can get back to you");
                    startActivity(intent);
                }
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
                failedTransactionIdText.setText(String.format("Transaction Id: %s", lastSelectedPlan));
                failedAmountText.setText(String.format("Amount: %s%s", subscriptionData.getShowCurrencySymbol(), amount));
                failureStatement.setText(AppUtils.fromHtml(getString(R.string.failure_statement, contactNumber)));
                failureView.setVisibility(View.VISIBLE);
                payNow.setVisibility(View.GONE);
                // The server is told, the failure is recorded, and the three-hour reminder is set.
                cancelPaymentByUser("Transaction Failed");
                prefs.edit().putBoolean("failed_status", true).apply();
                scheduleFailureAlarm();
                facebookLogger.logEvent("Transaction Failed", bundle2);
                analytics.logEvent("Transaction_Failed", bundle);
            } else if (resultCode == RESULT_CANCELED) {
                UserData userData = userSession.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent intent = new Intent(SubscriptionPaymentActivity.this, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("header", "Please share your contact details so that we can get back to you");
                    startActivity(intent);
                }
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
                failedTransactionIdText.setText(String.format("Transaction Id: %s", lastSelectedPlan));
                failedAmountText.setText(String.format("Amount: %s%s", subscriptionData.getShowCurrencySymbol(), amount));
                failureStatement.setText(AppUtils.fromHtml(getString(R.string.failure_statement, contactNumber)));
                failureView.setVisibility(View.VISIBLE);
                payNow.setVisibility(View.GONE);
                cancelPaymentByUser("Transaction Cancelled");
                prefs.edit().putBoolean("failed_status", true).apply();
                scheduleFailureAlarm();
            }
        } else if (requestCode == 555) {
            // An OK result opens the payment screen with no gift details.
            if (resultCode == RESULT_OK) openPaymentOptions("", "", "");
        }
    }

    @Override
    public void onBackPressed() {
        // An open second-level dialog closes first, then the step forwards to the tvDismiss view.
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
            btnDismiss.performClick();
        } else if (!alreadySubscribed) {
            // Back presses are counted in preferences across visits. Worked: a stored 5 shows the
            // survey and stores 6; 6 to 9 just leave; 10 shows it again. A stored 0 always leaves.
            long backCount = prefs.getLong("infinity_back_pressed", 0);
            // every fifth back press on the plan screen asks the user why they are leaving
            if (backCount > 0 && (backCount % 5) == 0 && paymentSuccessView.getVisibility() == View.GONE && failureView.getVisibility() == View.GONE && !isFirstLoad) {
                prefs.edit().putLong("infinity_back_pressed", backCount + 1).apply();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                ((TextView) view.findViewById(R.id.tvHeader)).setText("Facing Problems in Joining Infinity?");
                ((TextView) view.findViewById(R.id.tvSubHeader)).setText("Please select a reason stopping you");
                // Non-cancellable survey of reasonOptions; a pick goes to onCancelReasonSelected.
                firstDialog = new AlertDialog.Builder(this)
                        .setView(view).setCancelable(false)
                        .setAdapter(new OptionsAdapter(this, new ArrayList<>(Arrays.asList(reasonOptions)), true), (dialogInterface, i) -> onCancelReasonSelected(dialogInterface, i))
                        .create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        analytics.logEvent("Sub_Exitpopup_view", null);
                        firstDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                prefs.edit().putLong("infinity_back_pressed", backCount + 1).apply();
                finish();
            }
        } else finish();
    }

    private static long lastClickTime;
    private TextView biennialPrice;
    private TextView biennialPrice2;
    private TextView biennialBadge;
    private TextView biennialBadge2;
    private TextView planLabel;
    private RelativeLayout rootLayout;
    private TextView whatsAppText;
    private boolean faqCollapsed;
    private boolean isCouponApplied = false;
    private String shareText = "";


    @Override
    public void onClick(View view) {
        // Every clickable view of the page lands here; the cases share amount, selectedPlan and
        // the pay bar.
        switch (view.getId()) {
            case R.id.btnRetry:
            case R.id.cvProceedToPay:
                // Pay: wallet money is applied first, with a toast when there is some. A zero
                // amount with a plan chosen stops with a toast; with no plan chosen
                // openPaymentOptions clicks yearly first.
                mFirebaseAnalytics.logEvent("Sub_bottom_join_for_floating_click", null);
                logPageEvent(payNow.getText().toString(), "Sub_bottom_join_for_floating_click");
                applyEmoneyDiscount(false);
                if (amount == 0 && selectedPlan != -1) {
                    Toast.makeText(this, "Please select an option first", Toast.LENGTH_LONG).show();
                    break;
                }
                openPaymentOptions("", "", "");
                break;
            case R.id.tvRemoveCoupon2:
            case R.id.tvRemoveCoupon:
                // Removing a coupon restores the server prices kept as base amounts, so wallet
                // reductions are dropped too. Each amount passes through priceFormat first:
                // 1299.75 becomes 1299.8.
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
                    subscriptionData.setOneMonthAmount(Double.parseDouble(priceFormat.format(baseMonthlyAmount)));
                    subscriptionData.setOneYearAmount(Double.parseDouble(priceFormat.format(baseYearlyAmount)));
                    subscriptionData.setBiYearlySubscriptionAmount(Double.parseDouble(priceFormat.format(baseBiennialAmount)));
                    // The pay bar is rewritten for the selected plan: 1 monthly, 2 yearly, 4 two
                    // years.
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
                // Wallet buttons apply wallet money with the savings popup.
                applyEmoneyDiscount(true);
                break;
            case R.id.tvGiftToSomeone: {
                mFirebaseAnalytics.logEvent("Sub_gift_infinity", null);
                showInfoDialog();
                break;
            }

            case R.id.cvViewAll:
                // View more shows every course and hides the card.
                courseAdapter.setItemCount(courseList.size());
                courseAdapter.notifyDataSetChanged();
                viewAllCard.setVisibility(View.GONE);
                mFirebaseAnalytics.logEvent("Sub_view_more_btn", null);
                logPageEvent(getString(R.string.view_more), "Sub_view_more_btn");
                break;
            case R.id.tvContactUs: {
                // Need-help dialog: options come from the need_help array and are handled by
                // ContactOptionClickListener; Back is handled by onReasonDialogKey.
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
                firstDialog = builder.create();
                firstDialog.setOnKeyListener((dialogInterface, keyCode, event) -> onReasonDialogKey(etComment, header, subHeader, lvOptions, tvSubmit, tvCheckFaq, dialogInterface, keyCode, event));
                try {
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
                // FAQ view-more shows all questions and ends the lock on the sixth.
                viewMoreCard.setVisibility(View.GONE);
                faqExpanded = false;
                faqAdapter.setGroupCount(faqQuestions != null ? faqQuestions.size() : 0);
                faqAdapter.notifyDataSetChanged();
                break;
            case R.id.btnContinue:
                // Continue after success closes with an OK result.
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tvWhatsApp:
            case R.id.tvWhatsApp2: {
                logPageEvent(whatsAppText.getText().toString(), "Sub_contact_us_whatsapp");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens a chat with the response's WhatsApp number, or a fixed number when there
                // is none; without an app to handle it, a toast.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getWhatsAppNumber()) ? subscriptionData.getWhatsAppNumber() : "915550100100")));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.tvMail:
                logPageEvent(emailText.getText().toString(), "Sub_contact_us_email");
                // mailto link; nothing happens when no mail app resolves it.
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
                // Claim request; status 200 confirms, any other status shows the generic error.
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
                // Ask someone else to pay: the server makes the link.
                createPaymentLink();
                break;
            case R.id.tvCall2:
            case R.id.tvCall: {
                // ACTION_DIAL only fills the dialer and needs no call permission; the number comes
                // from the response or a fixed one.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber()) ? subscriptionData.getContactNumber() : "5550100100")));
                if (callIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }
            break;
            case R.id.btnOk:
                // The load error's retry button reloads the plans.
                loadSubscriptionDetails();
                break;
            case R.id.tvApplyReferral:
            case R.id.tvApplyReferral2:
            case R.id.tvCouponApplied:
            case R.id.tvCouponApplied2:
                // With the monthly plan chosen, coupon entry gives way to a closable info dialog.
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
                    // Logs the tap, then builds the entry dialog; available coupons load in the
                    // background and fill the list only if there are any.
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
                            if (couponDetails.size() != 0) {
                                tvOR.setVisibility(View.VISIBLE);
                                rvCoupons.setVisibility(View.VISIBLE);

                                CouponAdapter adapter = new CouponAdapter(SubscriptionPaymentActivity.this, couponDetails, (v, position) -> {
                                    // Picking a listed coupon applies it with its fixed discount
                                    // and closes the entry dialog.
                                    if (position > -1 && position < couponDetails.size()) {
                                        applyReferralCode(couponDetails.get(position).getCouponCode(), String.valueOf(couponDetails.get(position).getFixedDiscountAmount()));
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
                    // Typed codes go through onApplyReferralCodeClick.
                    tvApply.setOnClickListener(v -> onApplyReferralCodeClick(etReferralCode, v));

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
                // Sharing an invite: the user's code from the server becomes the referrer of a
                // store link; an empty code shows the generic error.
                CommonParams params = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface().getUserSpecificCouponCode(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "GetUserSpecificCouponInstallLink", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        if (!TextUtils.isEmpty(response.getMessage())) {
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
                // Two-year plan: badges shown, both two-year cards selected, and the amount and
                // showing price copied from subscriptionData.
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

                amount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionAmount() : 0;
                actualAmount = subscriptionData != null ? subscriptionData.getBiYearlySubscriptionShowingAmount() : 0;
                // Plan text comes from the two-year short message without "For ". Worked: "For 2
                // Years" gives "For 2 Years plan".
                String planName = biennialPlanText.getText().toString().replace("For ", "");
                String priceInfo = subscriptionData.getShowCurrencySymbol() + priceFormat.format(amount);

                String planType = "For " + planName + " plan";

                payNow.setText(priceInfo);
                payNowText.setText(planType);

                // 4 marks the two-year plan for payment and for coupon removal.
                selectedPlan = 4;

                // Coupon rows are shown again only when a code and isCouponApplied are both set.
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
                // Class categories other than Class 12 name both their class and the next one in
                // the header.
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

                // Yearly plan: badges hidden and both yearly cards selected.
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

                // A short message of "yearly" reads as the one-year string; any other text loses
                // "For " and gains " plan".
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

                // Monthly plan: badges hidden and both monthly cards selected.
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

                // Pay bar text: a message with "Till" or "till" gets " plan" appended, "monthly"
                // becomes "For 1 Month plan", other text clears it, and no message gives the
                // default. Worked: "Till exam" becomes "Till exam plan".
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
                // A coupon applied before switching to monthly is hidden, and the entry links show
                // the monthly warning.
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
                // The share text carries the member's referral code twice, in the text and in the
                // invite link.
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
                // WhatsApp-only share; a toast when it is not installed.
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
    private RecyclerView recyclerTwo;
    private RecyclerView recyclerOne;
    private TextView proceedToPayment;
    private TextView success;
    private TextView timerDisplay;
    private TextView btn2;
    private TextView minutes;
    private TextView annualPriceTwo;
    private TextView monthlyPriceOne;
    private TextView annualPriceThree;
    private TextView monthlyPriceThree;
    private TextView iconContainer;
    private TextView displaySuccessTxn;
    private TextView displayAmount;
    private TextView headerMessage;
    private TextView unlockMessage2;
    private TextView cardType;
    private TextView cardTitle;
    private TextView validityMessage;
    private TextView offerDisplay;
    private TextView walletAmount3;
    private LinearLayout monthlyPlanLayout;
    private LinearLayout monthlyPlanLayout2;
    private LinearLayout yearlyPlanLayout;
    private LinearLayout yearlyPlanLayout2;
    private LinearLayout biYearlyPlanLayout;
    private LinearLayout biYearlyPlanLayout2;
    private TextView monthlyPriceText;
    private TextView monthlyPriceText2;
    private TextView yearlyPriceText;
    private TextView yearlyPriceText2;
    private TextView biYearlyPriceText;
    private TextView biYearlyPriceText2;
    private TextView monthlyCostPrice;
    private TextView annualCostPrice;
    private TextView biennialCostPrice;
    private TextView biennialPlanText;
    private TextView applyEmoneyText;
    private TextView applyEmoneyText2;
    private TextView emoneyDisplayText;
    private TextView successTxnId;
    private TextView failedTransactionIdText;
    private TextView failedAmountText;
    private TextView infinityMessage;
    private TextView infinityMessage2;
    private TextView benefitsTitle;
    private TextView benefitsSubtitle;
    private LinearLayout shareLayout2;

    final String[] reasonMessages = new String[]{"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better\u2026"};
    private boolean problemFlagOne;
    private String lastCheckedCouponCode;
    private int uiMode;
    private static long lastTapTime;
    private boolean dataLoaded;
    private double payableAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page-open time, read by logPageEvent for every event.
        lastTapTime = System.currentTimeMillis();
        lastActionTime = lastTapTime;
        facebookLogger = AppEventsLogger.newLogger(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        courseList = new ArrayList<>();
        handler = new Handler();
        userSession = new UserCacheManager(this);
        // Without extras there is nothing to load, so the screen closes.
        if (getIntent().getExtras() == null) {
            Toast.makeText(this, com.valmerix.humanities.R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        categoryId = getIntent().getExtras().getString("catId", "0");
        categoryName = getIntent().getExtras().getString("catName", "0");
        courseId = getIntent().getExtras().getString("courseId", "0");
        problemFlagOne = getIntent().getExtras().getBoolean("scrollTo", false);
        // scrollTo asks for a scroll to the referral section once a member's data is drawn.
        pendingScrollToOptions = problemFlagOne;
        inviteCode = getIntent().getExtras().getString("inviteCode", "");

        String url = getIntent().getExtras().getString("url", "");
        String source = getIntent().getExtras().getString("source", "");
        String medium = getIntent().getExtras().getString("medium", "");
        String campaign = getIntent().getExtras().getString("campaign", "");
        String referrer = getIntent().getExtras().getString("referrer", "");
        String adText = getIntent().getExtras().getString("ad_text", "");
        String id = getIntent().getExtras().getString("id", "");
        // loader is the banner text shown over the screen while loading; loadSubscriptionDetails
        // needs it to contain a line break.
        bannerText = getIntent().getExtras().getString("loader", "");
        applyEmoney = getIntent().getExtras().getBoolean("apply_emoney");
        contactUs = getIntent().getExtras().getString("contactUs", "0");


        // Non-empty campaign values joined in a fixed order, each ending with ";". Worked: only
        // source "push" and campaign "sale" give "push;sale;".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            sb.append(url);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(source)) {
            sb.append(source);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(medium)) {
            sb.append(medium);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(campaign)) {
            sb.append(campaign);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(referrer)) {
            sb.append(referrer);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(adText)) {
            sb.append(adText);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(id)) {
            sb.append(id);
            sb.append(";");
        }
        trackingParams = sb.toString();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Falls back to a layout without a web view if the main one fails to inflate.
        try {
            setContentView(com.valmerix.humanities.R.layout.activity_subscription_payment);
        } catch (InflateException e) {
            setContentView(com.valmerix.humanities.R.layout.activity_subscription_payment_no_webview);
        }
        scrollView = findViewById(com.valmerix.humanities.R.id.mScroll);
        // Scrolling feeds trackScroll for the scroll-depth events and the floating pay bar.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> trackScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));

        viewAllCard = findViewById(com.valmerix.humanities.R.id.cvViewAll);
        viewMoreCard = findViewById(com.valmerix.humanities.R.id.cvViewmore1);
        paymentSuccessView = findViewById(com.valmerix.humanities.R.id.paymentSuccess);
        failureView = findViewById(com.valmerix.humanities.R.id.paymentFailure);
        expiryCard = findViewById(com.valmerix.humanities.R.id.renew);

        Button btn4 = findViewById(com.valmerix.humanities.R.id.btnContinue);
        coursesRecycler = findViewById(com.valmerix.humanities.R.id.rvCategoryCourses);
        coursesRecycler.setNestedScrollingEnabled(false);
        recyclerOne = findViewById(com.valmerix.humanities.R.id.rvReasons);
        recyclerOne.setNestedScrollingEnabled(false);
        recyclerTwo = findViewById(com.valmerix.humanities.R.id.rvReferral);
        recyclerTwo.setNestedScrollingEnabled(false);
        RecyclerView recyclerThree = findViewById(com.valmerix.humanities.R.id.rvReferredUsers);
        recyclerThree.setNestedScrollingEnabled(false);
        RecyclerView recyclerFour = findViewById(com.valmerix.humanities.R.id.rvWhatYouGet);
        recyclerFour.setNestedScrollingEnabled(false);
        faqList = findViewById(com.valmerix.humanities.R.id.elvFrequentQuestions);
        okButton = findViewById(com.valmerix.humanities.R.id.btnOk);
        payButton = findViewById(com.valmerix.humanities.R.id.btnRetry);
        contentLayout = findViewById(com.valmerix.humanities.R.id.rlPlaceholder);
        actionLayout = findViewById(com.valmerix.humanities.R.id.rlProceedToPay);
        cardThree = findViewById(com.valmerix.humanities.R.id.cvProceedToPay);
        errorText = findViewById(com.valmerix.humanities.R.id.tvPlaceholder);
        infinityImage = findViewById(com.valmerix.humanities.R.id.ivPlaceholder);
        progressWheel = findViewById(com.valmerix.humanities.R.id.progress_wheel);
        progressWheelSmall = findViewById(com.valmerix.humanities.R.id.progress_wheel_small);

        monthlyCard = findViewById(com.valmerix.humanities.R.id.llMonthly);
        containerLayout = findViewById(com.valmerix.humanities.R.id.llInfinityMessage);
        couponLayout = findViewById(com.valmerix.humanities.R.id.llCoupon);
        couponApplied = findViewById(com.valmerix.humanities.R.id.tvCouponApplied);
        couponDetail = findViewById(com.valmerix.humanities.R.id.tvCouponDetail);
        removeCoupon = findViewById(com.valmerix.humanities.R.id.tvRemoveCoupon);

        couponAppliedLayout = findViewById(com.valmerix.humanities.R.id.llCoupon2);
        couponApplied2 = findViewById(com.valmerix.humanities.R.id.tvCouponApplied2);
        couponDetail2 = findViewById(com.valmerix.humanities.R.id.tvCouponDetail2);
        removeCoupon2 = findViewById(com.valmerix.humanities.R.id.tvRemoveCoupon2);

        monthlyCard2 = findViewById(com.valmerix.humanities.R.id.llMonthly2);
        annualCard = findViewById(com.valmerix.humanities.R.id.llAnnual);
        annualCard2 = findViewById(com.valmerix.humanities.R.id.llAnnual2);
        biennialCard = findViewById(com.valmerix.humanities.R.id.llBiennial);
        biennialCard2 = findViewById(com.valmerix.humanities.R.id.llBiennial2);
        categoryCoursesLayout = findViewById(com.valmerix.humanities.R.id.llCategoryCourses);
        contentLayout2 = findViewById(com.valmerix.humanities.R.id.llReferralProcess);
        planSection = findViewById(com.valmerix.humanities.R.id.llReasons);
        contactSection = findViewById(com.valmerix.humanities.R.id.llWhatYouGet);
        emoneySection = findViewById(com.valmerix.humanities.R.id.llWallet);
        videoLayout = findViewById(com.valmerix.humanities.R.id.llVideo);
        subscribeSection = findViewById(com.valmerix.humanities.R.id.llSuccessMessage);
        walletLayout2 = findViewById(com.valmerix.humanities.R.id.llWallet2);
        emoneyLayout = findViewById(com.valmerix.humanities.R.id.llWallet3);
        shareLayout2 = findViewById(com.valmerix.humanities.R.id.llShare2);
        bannerLayout = findViewById(com.valmerix.humanities.R.id.layoutDots);
        monthlyPrice = findViewById(com.valmerix.humanities.R.id.tvMonthlyPrice);
        annualPrice = findViewById(com.valmerix.humanities.R.id.tvAnnualPrice);
        annualPriceTwo = findViewById(com.valmerix.humanities.R.id.tvBiennialPrice);
        monthlyPriceOne = findViewById(com.valmerix.humanities.R.id.tvMonthlyCostPrice);
        annualPriceThree = findViewById(com.valmerix.humanities.R.id.tvAnnualCostPrice);
        monthlyPriceThree = findViewById(com.valmerix.humanities.R.id.tvBiennialCostPrice);
        monthlyPrice2 = findViewById(com.valmerix.humanities.R.id.tvMonthlyPrice2);
        annualPrice2 = findViewById(com.valmerix.humanities.R.id.tvAnnualPrice2);
        biennialDiscountText2 = findViewById(com.valmerix.humanities.R.id.tvBiennialPrice2);
        monthlyCostPrice2 = findViewById(com.valmerix.humanities.R.id.tvMonthlyCostPrice2);
        annualCostPrice2 = findViewById(com.valmerix.humanities.R.id.tvAnnualCostPrice2);
        biennialCostPrice2 = findViewById(com.valmerix.humanities.R.id.tvBiennialCostPrice2);
        payNow = findViewById(com.valmerix.humanities.R.id.tvPayNow);
        payNowText = findViewById(com.valmerix.humanities.R.id.tvPayNowText);
        proceedToPayment = findViewById(com.valmerix.humanities.R.id.proceedToPayment);
        popular = findViewById(com.valmerix.humanities.R.id.tvPopular);
        popular2 = findViewById(com.valmerix.humanities.R.id.tvPopular2);
        priceText = findViewById(com.valmerix.humanities.R.id.tvCategory);
        success = findViewById(com.valmerix.humanities.R.id.tvSuccessTxnId);
        amountText = findViewById(com.valmerix.humanities.R.id.tvSuccessAmount);
        displaySuccessTxn = findViewById(com.valmerix.humanities.R.id.tvFailureTxnId);
        displayAmount = findViewById(com.valmerix.humanities.R.id.tvFailureAmount);
        headerMessage = findViewById(com.valmerix.humanities.R.id.tvUnlockMessage);
        unlockMessage2 = findViewById(com.valmerix.humanities.R.id.tvUnlockMessage2);
        cardType = findViewById(com.valmerix.humanities.R.id.tvInfinityMessage);
        cardTitle = findViewById(com.valmerix.humanities.R.id.tvValidMessage);
        validityMessage = findViewById(com.valmerix.humanities.R.id.tvInfinityMessage2);
        expiryDescText = findViewById(com.valmerix.humanities.R.id.tvValidMessage2);
        headerText = findViewById(com.valmerix.humanities.R.id.tvUnlockTitleTop);
        askToPay = findViewById(com.valmerix.humanities.R.id.tvAskToPay);
        giftToSomeone = findViewById(com.valmerix.humanities.R.id.tvGiftToSomeone);
        extendMessage = findViewById(com.valmerix.humanities.R.id.tvExtendMessage);
        offerTimerText = findViewById(com.valmerix.humanities.R.id.tvTimer);
        joinedUsersText = findViewById(com.valmerix.humanities.R.id.tvUserJoined);
        applyReferral = findViewById(com.valmerix.humanities.R.id.tvApplyReferral);
        applyReferral2 = findViewById(com.valmerix.humanities.R.id.tvApplyReferral2);
        viewAll = findViewById(com.valmerix.humanities.R.id.tvViewAll);
        referralMessage = findViewById(com.valmerix.humanities.R.id.tvReferralMessage);
        applyWallet = findViewById(com.valmerix.humanities.R.id.tvApplyWallet);
        applyWallet3 = findViewById(com.valmerix.humanities.R.id.tvApplyWallet3);
        emoneyAmountDisplay = findViewById(com.valmerix.humanities.R.id.tvWalletAmount);
        call = findViewById(com.valmerix.humanities.R.id.tvCall);
        emailText = findViewById(com.valmerix.humanities.R.id.tvMail);
        tvCheckFaq = findViewById(com.valmerix.humanities.R.id.tvWhatsApp);
        TextView call2 = findViewById(com.valmerix.humanities.R.id.tvCall2);
        TextView whatsApp2 = findViewById(com.valmerix.humanities.R.id.tvWhatsApp2);
        alsoIncluded = findViewById(com.valmerix.humanities.R.id.tvAlsoIncluded);

        monthlySTypeText = findViewById(com.valmerix.humanities.R.id.tvMonthlyShortMessage);
        annualShortMessage = findViewById(com.valmerix.humanities.R.id.tvAnnualShortMessage);
        iconContainer = findViewById(com.valmerix.humanities.R.id.tvBiennialShortMessage);
        monthlyMessage = findViewById(com.valmerix.humanities.R.id.tvMonthlyMessage);
        annualMessage = findViewById(com.valmerix.humanities.R.id.tvAnnualMessage);
        biennialMessage = findViewById(com.valmerix.humanities.R.id.tvBiennialMessage);
        monthlyOffer = findViewById(com.valmerix.humanities.R.id.tvMonthlyOffer);

        monthlySTypeDisplay = findViewById(com.valmerix.humanities.R.id.tvMonthlyShortMessage2);
        annualShortMessage2 = findViewById(com.valmerix.humanities.R.id.tvAnnualShortMessage2);
        biennialShortMessage2 = findViewById(com.valmerix.humanities.R.id.tvBiennialShortMessage2);
        monthlyMessage2 = findViewById(com.valmerix.humanities.R.id.tvMonthlyMessage2);
        annualMessage2 = findViewById(com.valmerix.humanities.R.id.tvAnnualMessage2);
        biennialMessage2 = findViewById(com.valmerix.humanities.R.id.tvBiennialMessage2);
        monthlyOffer2 = findViewById(com.valmerix.humanities.R.id.tvMonthlyOffer2);

        newMessage = findViewById(com.valmerix.humanities.R.id.tvNewMessage);
        successStatement = findViewById(com.valmerix.humanities.R.id.tvSuccessStatement);
        failureStatement = findViewById(com.valmerix.humanities.R.id.tvFailureStatement);
        TextView share1 = findViewById(com.valmerix.humanities.R.id.tvShare1);
        TextView share3 = findViewById(com.valmerix.humanities.R.id.tvShare3);
        TextView whatsApp = findViewById(com.valmerix.humanities.R.id.tvWhatsApp1);
        TextView tvWhatsApp3 = findViewById(com.valmerix.humanities.R.id.tvWhatsApp3);
        emoneyTotalText = findViewById(com.valmerix.humanities.R.id.tvWalletAmount2);
        timerDisplay = findViewById(com.valmerix.humanities.R.id.tvTimeLeft);
        expiryLabel = findViewById(com.valmerix.humanities.R.id.tvRenew);
        offerDisplay = findViewById(com.valmerix.humanities.R.id.tvShare2);
        TextView tvRefer = findViewById(com.valmerix.humanities.R.id.tvRefer);
        TextView tvClaim = findViewById(com.valmerix.humanities.R.id.tvClaim);
        btn2 = findViewById(com.valmerix.humanities.R.id.tvContactUs);
        days = findViewById(com.valmerix.humanities.R.id.tvDays);
        hours = findViewById(com.valmerix.humanities.R.id.tvHours);
        minutes = findViewById(com.valmerix.humanities.R.id.tvMinutes);
        seconds = findViewById(com.valmerix.humanities.R.id.tvSeconds);
        countdownLayout = findViewById(com.valmerix.humanities.R.id.llTimer);
        walletAmount3 = findViewById(com.valmerix.humanities.R.id.tvWalletAmount3);
        biennialBadge = findViewById(com.valmerix.humanities.R.id.tvBiennialBadge);
        biennialBadge2 = findViewById(com.valmerix.humanities.R.id.tvBiennialBadge2);
        btnDismiss = findViewById(com.valmerix.humanities.R.id.tvDismiss);
        coursesTitleText = findViewById(com.valmerix.humanities.R.id.tvCoursesTitle);
        expiryWarningLayout = findViewById(com.valmerix.humanities.R.id.llRenewTimer);
        headerSubtitleText = findViewById(com.valmerix.humanities.R.id.tvUnlockSubTitleTop);
        // The other parts of this screen read these views and values under other names.
        monthlyPlanLayout = monthlyCard;
        monthlyPlanLayout2 = monthlyCard2;
        yearlyPlanLayout = annualCard;
        yearlyPlanLayout2 = annualCard2;
        biYearlyPlanLayout = biennialCard;
        biYearlyPlanLayout2 = biennialCard2;
        monthlyPriceText = monthlyPrice;
        monthlyPriceText2 = monthlyPrice2;
        yearlyPriceText = annualPrice;
        yearlyPriceText2 = annualPrice2;
        biYearlyPriceText = annualPriceTwo;
        biYearlyPriceText2 = biennialDiscountText2;
        biennialDiscountText = annualPriceTwo;
        biennialPrice = annualPriceTwo;
        biennialPrice2 = biennialDiscountText2;
        monthlyCostPrice = monthlyPriceOne;
        annualCostPrice = annualPriceThree;
        biennialCostPrice = monthlyPriceThree;
        biennialPlanText = iconContainer;
        applyEmoneyText = applyWallet;
        applyEmoneyText2 = applyWallet3;
        emoneyDisplayText = walletAmount3;
        successTxnId = success;
        failedTransactionIdText = displaySuccessTxn;
        failedAmountText = displayAmount;
        infinityMessage = cardType;
        infinityMessage2 = validityMessage;
        validMessage = cardTitle;
        benefitsTitle = headerMessage;
        benefitsSubtitle = unlockMessage2;
        amountText2 = minutes;
        whatsAppText = tvCheckFaq;
        mFirebaseAnalytics = analytics;
        firebaseAnalytics = analytics;
        samplePrefManager = userSession;


        // A dark theme, from the app setting or the system night mode, narrows the view-more card
        // with margins.
        darkMode = AppUtils.getThemeSetting(this);
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            analytics.logEvent("Day_mode_subscription_view", null);
        }
        if (darkMode.equalsIgnoreCase("dark_mode_yes") || uiMode == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, -10, 20, 10); // left, top, right, bottom
            viewMoreCard.setLayoutParams(params);
        }

        sliderPager = findViewById(com.valmerix.humanities.R.id.viewPager);
        sliders = new ArrayList<>();
        // Banner slides; BannerPagerAdapter shows them and the dots follow the page.
        sliders.add(new Slider(com.valmerix.humanities.R.mipmap.toi, "\"Your Personal Teacher is here\"", ""));
        sliders.add(new Slider(com.valmerix.humanities.R.mipmap.gp, "Winner of Google Award for Best App\n(Learning and Education).", ""));
        sliders.add(new Slider(com.valmerix.humanities.R.mipmap.dp, "\"Website for all your Study needs\"", ""));
        sliders.add(new Slider(com.valmerix.humanities.R.mipmap.fbp, "Winner of Prestigious Awards and selected in exclusive programs by Facebook, Amazon, IBM and others", ""));
        sliders.add(new Slider(com.valmerix.humanities.R.mipmap.mn, "Fastest Growing EdTech Platform with 5 Mn Users and 300Mn+ Visits", ""));

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(sliders);
        sliderPager.setAdapter(bannerPagerAdapter);
        sliderPager.setOffscreenPageLimit(3);
        updateDotIndicators(0);

        sliderPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDotIndicators(position);
            }
        });

        // Start sliding the banner images automatically
        handler.postDelayed(sliderRunnable, 4000L);

        // Every page view below routes its clicks to onClick.
        okButton.setOnClickListener(this);
        biennialCard.setOnClickListener(this);
        biennialCard2.setOnClickListener(this);
        monthlyCard.setOnClickListener(this);
        monthlyCard2.setOnClickListener(this);
        annualCard.setOnClickListener(this);
        annualCard2.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        applyReferral.setOnClickListener(this);
        applyReferral2.setOnClickListener(this);
        couponApplied.setOnClickListener(this);
        couponApplied2.setOnClickListener(this);
        tvClaim.setOnClickListener(this);
        tvRefer.setOnClickListener(this);
        btn4.setOnClickListener(this);
        applyWallet.setOnClickListener(this);
        applyWallet3.setOnClickListener(this);
        call.setOnClickListener(this);
        emailText.setOnClickListener(this);
        call2.setOnClickListener(this);
        tvCheckFaq.setOnClickListener(this);
        whatsApp2.setOnClickListener(this);
        share1.setOnClickListener(this);
        share3.setOnClickListener(this);
        whatsApp.setOnClickListener(this);
        tvWhatsApp3.setOnClickListener(this);
        viewAllCard.setOnClickListener(this);
        btn2.setOnClickListener(this);
        viewMoreCard.setOnClickListener(this);
        askToPay.setOnClickListener(this);
        giftToSomeone.setOnClickListener(this);
        removeCoupon.setOnClickListener(this);
        removeCoupon2.setOnClickListener(this);
        removeCoupon.setText(AppUtils.toHtml("<u>" + getString(com.valmerix.humanities.R.string.remove) + "</u>"));
        removeCoupon2.setText(AppUtils.toHtml("<u>" + getString(com.valmerix.humanities.R.string.remove) + "</u>"));

        // Returning from the payment page: the path holds the result, transaction id and amount
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            List<String> paymentData = uri.getPathSegments();
            DebugLog.debug(SubscriptionPaymentActivity.class.getSimpleName(), "PayPal return: " + uri.toString());
            // Success path: segments 3 and 5 hold the id and the amount. Worked:
            // /success/a/b/T1/c/499 shows T1 and ₹499.
            if (paymentData.get(0).equalsIgnoreCase("success")) {
                UserData userData = userSession.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent intent = new Intent(this, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                    startActivity(intent);
                }
                final String transactionId = paymentData.get(3);
                final String amount = paymentData.get(5);
                Toast.makeText(this, "Transaction Successful", Toast.LENGTH_LONG).show();
                success.setText(String.format("Transaction Id: %s", transactionId));
                amountText.setText(String.format("Amount: \u20b9%s", amount));
                successStatement.setText(AppUtils.toHtml(getString(com.valmerix.humanities.R.string.success_statement, "5550100123")));
                paymentSuccessView.setVisibility(View.VISIBLE);
                payNow.setVisibility(View.GONE);
                fetchUserInfo();
                broadcastContentPurchased();
                cancelFailureAlarms();
            } else if (paymentData.get(0).equalsIgnoreCase("failure")) {
                UserData userData = userSession.getUserData();
                if (userData != null && !userData.isMobileVerified()) {
                    Intent intent = new Intent(this, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("header", "Please share your contact details so that we can get back to you");
                    startActivity(intent);
                }
                // Failure path: segments 1 and 3 hold the id and the amount, and the pay button
                // now reopens the plans through hideBannerView.
                final String transactionId = paymentData.get(1);
                final String amount = paymentData.get(3);
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
                prefs.edit().putBoolean("failed_status", true).apply();
                scheduleFailureAlarm();

                displaySuccessTxn.setText(String.format("Transaction Id: %s", transactionId));
                displayAmount.setText(String.format("Amount: \u20b9%s", amount));
                failureStatement.setText(AppUtils.toHtml(getString(com.valmerix.humanities.R.string.failure_statement, "5550100123")));
                failureView.setVisibility(View.VISIBLE);
                cancelPaymentByUser("Transaction Failed");
                payButton.setOnClickListener(view -> hideBannerView(view));
            }
        } else {
            // Normal open: the view model loads the cached JSON under infinity_data, and
            // applyPaymentData draws it and then fetches.
            DiscussTabViewModel vm = new DiscussTabViewModel(getApplication());
            vm.loadData("infinity_data");
            vm.infinityData.observe(this, this::applyPaymentData);
        }

        // The user's own referral code is fetched only when none is stored.
        if (userSession.getUserData() == null || TextUtils.isEmpty(userSession.getUserData().getCouponCode())) {
            fetchUserCouponCode();
        }
        // Opening this screen cancels the renewal reminders.
        cancelRenewalReminders();
        // The saved code becomes fallbackUrl before the load callbacks read it, since they run
        // after onCreate returns.
        lastCheckedCouponCode = prefs.getString("valid_coupon_code", "");
        fallbackUrl = lastCheckedCouponCode;
    }
    double  amountAffordable = 0;
    private LinearLayout paymentCard1;
    private LinearLayout paymentCard2;
    private LinearLayout oldPriceLayout;
    private TextView trialPlanText;
    private TextView offerPriceText;
    private TextView oldPriceText;
    private LinearLayout productPriceLayout ;
    private LinearLayout faqLayout;
    private LinearLayout applyCouponLayout;

    private TextView activePlanName ,activePlanDuration ,activePlanAmount ;
    private TextView planDurationText ,contactUsText ;
    private TextView successMessageText;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onDestroy() {
        // Only the timer in the field is cancelled; each new timer cancels the previous one first,
        // so this is the only running one.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Stops the slider loop, which would otherwise keep posting itself.
        handler.removeCallbacks(sliderRunnable);
        // All three dialog slots are dismissed so no dialog window outlives the activity.
        Dialog dialog = cancelDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        AppCompatDialog dialog1 = firstDialog ;
        if (dialog1 != null){
            dialog1.dismiss();
        }

        AppCompatDialog dialog2 = secondDialog ;
        if (dialog2 != null){
            dialog2.dismiss();
        }

        CacheHelper.clearCache();
        getWindow().clearFlags(1024);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The running screen is reused: scroll to top, read the extras as onCreate does, and
        // reload; fields not in the extras, such as selectedPlan, keep their values.
        super.onNewIntent(intent);

        if (scrollView != null) {

            scrollView.smoothScrollTo(0,0);

        }
        if (intent.getExtras() != null) {
            categoryId = intent.getExtras().getString("catId","0");
            categoryName = intent.getExtras().getString("catName","0");
            courseId = intent.getExtras().getString("courseId","0");
            problemFlagOne = intent.getExtras().getBoolean("scrollTo",false);
            pendingScrollToOptions = problemFlagOne;
            inviteCode = intent.getExtras().getString("inviteCode","");

            String url = intent.getExtras().getString("url","");
            String source = intent.getExtras().getString("source","");
            String medium = intent.getExtras().getString("medium","");
            String campaign = intent.getExtras().getString("campaign","");
            String referrer = intent.getExtras().getString("referrer","");
            String adText = intent.getExtras().getString("ad_text","");
            String id = intent.getExtras().getString("id","");

            bannerText = intent.getExtras().getString("loader","");
            applyEmoney = intent.getExtras().getBoolean("apply_emoney");


            contactUs = intent.getExtras().getString("contactUs", "0");
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(url)){
                sb.append(url).append(";");
            }
            if(!TextUtils.isEmpty(source)){
                sb.append(source).append(";");
            }
            if(!TextUtils.isEmpty(medium)){
                sb.append(medium).append(";");
            }
            if(!TextUtils.isEmpty(campaign)){
                sb.append(campaign).append(";");
            }
            if(!TextUtils.isEmpty(referrer)){
                sb.append(referrer).append(";");
            }
            if(!TextUtils.isEmpty(adText)){
                sb.append(adText).append(";");
            }
            if(!TextUtils.isEmpty(id)){
                sb.append(id).append(";");
            }
            trackingParams = sb.toString();
        }
        // The reload runs even without extras, using the old values.
        loadSubscriptionDetails();
    }

    @Override
    protected void onPause() { super.onPause();}

    @Override
    public void onResume() { super.onResume(); }

    public void showFaqOptions(int[] answerRes, ListView optionList, EditText optionText, TextView optionView, TextView option1, TextView option2, TextView option3, boolean shaded, LinearLayout linearLayout, TextView textView, String[] questionOptions, View anchor) {
        // Public forwarder to handleContactOption; showProblemDialog calls it from its list click.
        handleContactOption(answerRes, optionList, optionText, optionView, option1, option2, option3, shaded, linearLayout, textView, questionOptions, anchor);
    }

    public void onFaqItemSelected(ListView listView, EditText questionInput, TextView questionLabel, TextView optionView, TextView option2, TextView option3, String[] questionOptions, AdapterView parent, View view, int position, long id) {
        // Public forwarder to onContactOptionClick.
        onContactOptionClick(listView, questionInput, questionLabel, optionView, option2, option3, questionOptions, parent, view, position, id);
    }

    public void setupReasonList(NonScrollExpandableListView listView, final EditText optionText, final TextView optionView, LinearLayout linearLayout, ArrayList answers, ArrayList list, ArrayList answerlist, View anchor) {
        // Public forwarder to resetReasonList.
        resetReasonList(listView, optionText, optionView, linearLayout, answers, list,answerlist, anchor);
    }

    /**
     * The cached plans (or none) are shown at once, then the plans are loaded from the server;
     * loadSubscriptionDetails redraws only when they changed.
     */
    private void applyPaymentData(SubscriptionPaymentData cachedData) {
        // The cache is used only while nothing is loaded, so it never overwrites server data.
        if (cachedData != null && subscriptionData == null) {
            subscriptionData = cachedData;
            baseMonthlyAmount = cachedData.getOneMonthAmount();
            baseYearlyAmount = cachedData.getOneYearAmount();
            baseBiennialAmount = cachedData.getBiYearlySubscriptionAmount();
            applySubscriptionData(cachedData);
        }
        // Fetches in every case, also when the cache was empty.
        loadSubscriptionDetails();
    }

    /**
     * Opens the payment screen for the selected plan; its answer comes back as request 100. A gift
     * carries the name, email and contact of whom it is for (empty for the user's own plan).
     */
    private void openPaymentOptions(String name, String email, String contact) {
        // No data: fetch it instead of paying; the user has to tap again afterwards.
        if (subscriptionData == null) {
            loadSubscriptionDetails();
            return;
        }
        // No plan chosen: the yearly click sets amount and selectedPlan before they go into the
        // intent.
        if (selectedPlan == -1) annualCard.performClick();
        analytics.logEvent("Sub_proceed_to_payment", null);
        Intent intent = new Intent(this, PaymentsActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("currencyType", currencyCode);
        intent.putExtra("PurchasedType", selectedPlan);
        intent.putExtra("catId", categoryId);
        intent.putExtra("catName", categoryName);
        intent.putExtra("courseId", courseId);
        intent.putExtra("ReferralCode", inviteCode);
        intent.putExtra("GiftName", name);
        intent.putExtra("GiftEmail", email);
        intent.putExtra("GiftPhn", contact);
        startActivityForResult(intent, 100);
    }

    /** Tells the server the user left or lost the payment, with the reason. */
    private void cancelPaymentByUser(String reason) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("transactionId", lastSelectedPlan)
                .add("message", reason)
                .build();
        // Runs on the IO scheduler and delivers on the main thread; the reply is ignored, errors
        // are only logged, and the subscription is not kept.
        RestClient.getRxApi().paymentCancelledByUser(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> DebugLog.log("CancelledPaymentByUser", String.valueOf(error)));
    }

    /**
     * Keeps the plan that failed under the "failed_*" keys and sets the reminder (request code
     * -273, cancelled by cancelFailureAlarms) that offers it again three hours later.
     */
    private void scheduleFailureAlarm() {
        // Without data the symbol is empty and the bundle id is 0.
        String symbol = subscriptionData != null ? subscriptionData.getShowCurrencySymbol() : "";
        prefs.edit()
                .putString("failed_bundle_title", categoryName)
                .putString("failed_final_amount", String.valueOf(amount))
                .putString("failed_currency_symbol", symbol)
                .putString("failed_catid", categoryId)
                .putString("failed_cat_name", categoryName)
                .putString("failed_courseid", courseId)
                .putInt("failed_bundle_id", subscriptionData != null ? subscriptionData.getBundleId() : 0)
                .putInt("failed_purchased_type", selectedPlan)
                .apply();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273,
                new Intent(this, FailureStatusReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // 3 × 60 × 60 × 1000 = 10,800,000 ms from now; RTC_WAKEUP wakes the device, and set
            // may still deliver late because Android batches inexact alarms.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 60 * 60 * 1000L, pendingIntent);
        }
    }

    /** Lets the other screens (My purchases, the home tabs) reload what the user now owns. */
    private void broadcastContentPurchased() {
        // Local broadcast: only receivers registered with LocalBroadcastManager in this process
        // get the content_purchased action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("content_purchased"));
    }

    /** For a subscriber: the referral code to share and what a friend gets with it. */
    private void showReferralInfo(SubscriptionPaymentData data) {
        // No code: the referral section is hidden.
        if (TextUtils.isEmpty(data.getReferralCode())) {
            contentLayout2.setVisibility(View.GONE);
            return;
        }
        referralMessage.setText(String.format("Share your code %s: your friends get %s%s off StudyHub Infinity",
                data.getReferralCode(), data.getShowCurrencySymbol(), data.getInviteAmount()));
    }

    /** The saving that StudyHub money gives on the selected plan. */
    private void showCouponAppliedDialog(double saving) {
        // Savings popup sharing the coupon layout; its button repeats the pay bar and starts
        // payment.
        View itemView = View.inflate(this, R.layout.dialog_coupon_applied, null);
        ((TextView) itemView.findViewById(R.id.tvCouponName)).setText("StudyHub Money applied!");
        ((TextView) itemView.findViewById(R.id.tvCouponDiscount)).setText(String.format("%s%s",
                subscriptionData.getShowCurrencySymbol(), priceFormat.format(saving)));
        itemView.findViewById(R.id.tvMessage).setVisibility(View.GONE);
        ((TextView) itemView.findViewById(R.id.tvSavings)).setText("Total Savings with StudyHub money");
        TextView tvOkay = itemView.findViewById(R.id.tvOkay);
        tvOkay.setText(payNow.getText() + " " + payNowText.getText());
        cancelDialog = new Dialog(this);
        cancelDialog.setContentView(itemView);
        cancelDialog.setCancelable(true);
        tvOkay.setOnClickListener(v -> {
            cardThree.performClick();
            cancelDialog.dismiss();
        });
        // Shown only while the activity is alive.
        if (!isFinishing() && !isDestroyed()) cancelDialog.show();
    }

    /** Asks for the detail of the reason the user gave for leaving; the answer goes in as feedback. */
    private void showAnswerDialog(int selection) {
        EditText inputField = new EditText(this);
        // Hint and title come from the two arrays at the same index.
        inputField.setHint(reasonHints[selection]);
        // The submit listener is null here and is bound after show by bindFeedbackSubmit; exit
        // finishes the screen.
        firstDialog = new AlertDialog.Builder(this)
                .setTitle(reasonOptions[selection])
                .setView(inputField)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.exit, this::exitOnConfirm)
                .setCancelable(true)
                .create();
        if (!isFinishing() && !isDestroyed()) {
            firstDialog.show();
            bindFeedbackSubmit(inputField, selection, firstDialog);
        }
    }

    /** A coupon typed into the payment-link dialog is applied to the plans. */
    private void applyEnteredCoupon(DialogMessageBinding binding, View view) {
        String code = binding.couponInput.getText().toString().trim();
        // An empty code toasts and the dialog stays; otherwise the dialog closes and the code is
        // applied.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "Please enter a coupon code", Toast.LENGTH_SHORT).show();
            return;
        }
        cancelDialog.dismiss();
        applyReferralCode(code, "");
    }

    private void sharePaymentLinkFromDialog(DialogMessageBinding binding, View view) {
        // Shares the link text shown in the dialog.
        analytics.logEvent("Sub_ask_to_pay_share", null);
        shareText(binding.messageText.getText().toString(), view);
    }

    private void dismissCouponDialog(View view) {
        cancelDialog.dismiss();
    }

    private void onProblemOptionClick(View view) {
        // Closes the call/WhatsApp dialog and dials through the page's call view.
        secondDialog.dismiss();
        call.performClick();
    }

    private void onProblemFaqClick(View view) {
        // Closes the dialog and opens WhatsApp through the view held in tvCheckFaq.
        secondDialog.dismiss();
        tvCheckFaq.performClick();
    }

    /** The failure banner gives way to the plans again, for another try. */
    private void hideBannerView(View view) {
        failureView.setVisibility(View.GONE);
        payNow.setVisibility(View.VISIBLE);
        loadSubscriptionDetails();
    }

    /** One dot per banner slide under the banner; the shown slide's dot is the dark one. */
    private void updateDotIndicators(int position) {
        // Rebuilt from scratch on each page change, one bullet per slide, so the dots always match
        // the size of sliders.
        bannerLayout.removeAllViews();
        for (int i = 0; i < sliders.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText("\u2022");
            dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            dot.setTextColor(ContextCompat.getColor(this, i == position ? R.color.black : R.color.grey));
            bannerLayout.addView(dot);
        }
        selectedSliderPosition = position;
    }

    /**
     * Follow-up of "Need help?" for a payment problem: with callControl the money was deducted,
     * otherwise the payment option was not found. The picked option is handled by
     * handleContactOption.
     */
    private void showProblemDialog(boolean callControl) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_payment_problem, null);
        ListView lvOptions = dialogView.findViewById(R.id.lvOptions);
        EditText etComment = dialogView.findViewById(R.id.etComment);
        TextView tvCommentHint = dialogView.findViewById(R.id.tvCommentHint);
        TextView tvProceed = dialogView.findViewById(R.id.tvProceed);
        TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
        TextView tvSubmit = dialogView.findViewById(R.id.tvSubmitProblem);
        LinearLayout llBankDetails = dialogView.findViewById(R.id.llBankDetails);
        TextView tvCallUs = dialogView.findViewById(R.id.tvCallUs);
        String[] reasons = getResources().getStringArray(R.array.payment_problem_options);
        // One-element array so the click lambda can store the picked index.
        int[] reasonSelection = {0};
        // callControl picks the header here and the first report code later.
        tvHeader.setText(callControl ? "Money deducted but no plan?" : "Can't find your payment option?");
        lvOptions.setAdapter(new OptionsAdapter(this, new ArrayList<>(Arrays.asList(reasons)), false));
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            reasonSelection[0] = position;
            showFaqOptions(reasonSelection, lvOptions, etComment, tvCommentHint, tvProceed, tvHeader, tvSubmit,
                    callControl, llBankDetails, tvCallUs, reasons, view);
        });
        // Takes the secondDialog slot, so Back closes it first.
        secondDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create();
        if (!isFinishing() && !isDestroyed()) secondDialog.show();
    }

    /**
     * "Ask a different question" in the FAQ dialog: the search and the list give way to the
     * free-text question. Clearing the search puts the full lists back.
     */
    private void resetReasonList(NonScrollExpandableListView listView, EditText searchInput, TextView askDifferentView,
                                 LinearLayout differentQuestionLayout, ArrayList allQuestions, ArrayList answers,
                                 ArrayList allAnswers, View anchor) {
        searchInput.setText("");
        searchInput.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        askDifferentView.setVisibility(View.GONE);
        differentQuestionLayout.setVisibility(View.VISIBLE);
    }

    // Expandable FAQ list with one answer per question. The page list shows groupCount rows, while
    // the popup shows its whole list, which filtering changes in place.
    private class FaqExpandableAdapter extends BaseExpandableListAdapter {
        private ArrayList<String> mAnswersList, mQuestionsList;
        private boolean isPopUp;
        /**
         * Rows shown on the page list; ignored in popup mode.
         */
        int groupCount;

        public String getChild(int groupPosition, int childPosition) {
            // One answer per question, so childPosition is not needed.
            return mAnswersList.get(groupPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        public int getGroupCount() {
            // The popup counts the live list, so filtering shows at once.
            if (isPopUp) {
                if (mQuestionsList == null) {
                    return 0;
                }
                return mQuestionsList.size();
            }
            return groupCount;
        }

        public String getGroup(int groupPosition) {
            return mQuestionsList.get(groupPosition);
        }

        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        public boolean hasStableIds() {
            return false;
        }

         FaqExpandableAdapter(ArrayList<String> questionList, ArrayList<String> answerList, boolean isPopUp) {
            this.mQuestionsList = questionList;
            this.mAnswersList = answerList;
            this.isPopUp = isPopUp;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_faq_answer, parent, false);
            }
            TextView faqAnswer = convertView.findViewById(com.valmerix.humanities.R.id.tvFaqAnswer);
            // Newlines become <br> before HTML parsing, which would otherwise fold them into
            // spaces; if parsing fails the raw text is shown.
            String answerAsHtml = getChild(groupPosition, childPosition).replaceAll("\n", "<br>");
            try {
                Spanned spanned = AppUtils.parseHtml(answerAsHtml);
                faqAnswer.setText(AppUtils.trimSpanned(spanned, 0, spanned.length()));
            } catch (Exception e) {
                faqAnswer.setText(answerAsHtml);
            }
            // Links inside answers become clickable.
            faqAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            return convertView;
        }

        public int getChildrenCount(int groupPosition) {
            // The sixth question stays locked on the page list under these conditions
            if (faqExpanded && groupPosition == 5 && !isPopUp && (darkMode.equalsIgnoreCase("dark_mode_no") || selectedSliderPosition == 16)) {
                return 0;
            }
            return 1;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String faqQuestion ="";
            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_faq_group, parent, false);
            }
            FrameLayout parentLayout = convertView.findViewById(com.valmerix.humanities.R.id.rlParent);
            CardView mCardView = convertView.findViewById(com.valmerix.humanities.R.id.mCardView);
            if (isPopUp) {
                mCardView.setBackgroundColor(getResources().getColor(com.valmerix.humanities.R.color.dialog_white));
            } else {
                mCardView.setBackgroundColor(getResources().getColor(com.valmerix.humanities.R.color.white));
            }
            // Same lock test as getChildrenCount: the locked row is disabled and faded with a
            // gradient.
            if (faqExpanded && groupPosition == 5 && !isPopUp && (darkMode.equalsIgnoreCase("dark_mode_no") || selectedSliderPosition == 16)) {
                parentLayout.setEnabled(false);
                parentLayout.setForeground(ContextCompat.getDrawable(SubscriptionPaymentActivity.this, com.valmerix.humanities.R.drawable.ic_white_gradient));
            } else {
                parentLayout.setEnabled(true);
                parentLayout.setForeground(null);
            }
            TextView tvFaqQuestion = convertView.findViewById(com.valmerix.humanities.R.id.tvFaqQuestion);
            faqQuestion = getGroup(groupPosition);
            tvFaqQuestion.setText(faqQuestion);
            ImageView ivArrow = convertView.findViewById(com.valmerix.humanities.R.id.ivArrow);
            // Each time an expanded row is bound, an event named by its index is logged together
            // with the question; indexes above 11 log an empty name.
            if (isExpanded) {
                ivArrow.setImageResource(com.valmerix.humanities.R.drawable.ic_keyboard_arrow_up_20dp_orange);
                String analyticsQuestion = "";
                switch (groupPosition) {
                    case 0:
                        analyticsQuestion = "Sub_faq_what_is_valmerix_infinity";
                        break;
                    case 1:
                        analyticsQuestion = "Sub_faq_is_there_a_limit";
                        break;
                    case 2:
                        analyticsQuestion = "Sub_faq_what_is_level_of";
                        break;
                    case 3:
                        analyticsQuestion = "Sub_faq_does_valmerix_offer";
                        break;
                    case 4:
                        analyticsQuestion = "Sub_faq_will_all_of_the_courses";
                        break;
                    case 5:
                        analyticsQuestion = "Sub_faq_do_i_need_to_buy";
                        break;
                    case 6:
                        analyticsQuestion = "Sub_faq_should_i_join";
                        break;
                    case 7:
                        analyticsQuestion = "Sub_faq_which_all_payment";
                        break;
                    case 8:
                        analyticsQuestion = "Sub_faq_i_wasnt_able_to";
                        break;
                    case 9:
                        analyticsQuestion = "Sub_faq_can_valmerix_be_used";
                        break;
                    case 10:
                        analyticsQuestion = "Sub_faq_why_are_we_charging";
                        break;
                    case 11:
                        analyticsQuestion = "Sub_faq_what_all_is_included";
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Question", analyticsQuestion);
                SubscriptionPaymentActivity.this.firebaseAnalytics.logEvent("Sub_faq", bundle);
                logPageEvent(faqQuestion, analyticsQuestion);
            } else {
                ivArrow.setImageResource(com.valmerix.humanities.R.drawable.ic_arrow_down_orange);
            }
            return convertView;
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private final ArrayList<Slider> items;

        BannerPagerAdapter(ArrayList<Slider> list) {
            this.items = list;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so identity is the match.
            if (view == obj) {
                return true;
            }
            return false;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_about_slider, viewGroup, false);
            TextView aboutTitle = inflate.findViewById(com.valmerix.humanities.R.id.tvAbout);
            ImageView aboutImage = inflate.findViewById(com.valmerix.humanities.R.id.ivAbout);
            Slider slider = this.items.get(i);
            aboutTitle.setText(slider.getMainText());
            // No image load is started once the activity is finishing.
            if (!SubscriptionPaymentActivity.this.isFinishing()) {
                Glide.with(SubscriptionPaymentActivity.this).load(slider.getImageResource()).into(aboutImage);
            }
            // The page has to be added to the container here, since the pager does not add it.
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    // Course tiles for the grid; shows only the first tSize items so the page can hold back the
    // rest.
    private class CourseGridAdapter  extends RecyclerView.Adapter<CourseGridAdapter.CardAdapterViewHolder>{
        private OnItemClickCallback callback;
        private ArrayList<Course> items;
        private int tSize;

        CourseGridAdapter(ArrayList<Course> list, OnItemClickCallback onCourseItemClickCallback) {
            this.items = list;
            this.callback = onCourseItemClickCallback;
            // Starts at the full size; setItemCount limits it and needs a notify to redraw.
            this.tSize = list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(CardAdapterViewHolder mViewHolder, int i) {
            Course course = items.get(i);
            if (!isFinishing()) {
                Glide.with(SubscriptionPaymentActivity.this)
                        .load(course
                                .getImage())
                        .centerCrop()
                        .placeholder(com.valmerix.humanities.R.mipmap.no_image_icon)
                        .into(mViewHolder.imageView);
            }
            mViewHolder.titleView.setText(course.getTitle());
            // Counts of documents, quizzes and videos formatted by AppUtils, without the
            // "Includes: " prefix.
            mViewHolder.countView.setText(AppUtils.formatCourseCounts(String.valueOf(course.getDocCount()), String.valueOf(course.getQuizCount()), String.valueOf(course.getVidCount())).replace("Includes: ", ""));

        }

        public void setItemCount(int i) {
            this.tSize = i;
        }
        private void handleCourseClick(CardAdapterViewHolder cardAdapterViewHolder, View view) {
            // getAdapterPosition can be -1 while the list changes; the callback's bounds check
            // drops that case.
            callback.onItemClick(view, cardAdapterViewHolder.getAdapterPosition());
        }

        @Override
        public int getItemCount() {
            return tSize;
        }

        @Override
        public CardAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.valmerix.humanities.R.layout.item_view_course_vertical, viewGroup, false);
            CardAdapterViewHolder cardAdapterViewHolder = new CardAdapterViewHolder(inflate);
            // One listener per created holder, reading the position at click time so recycled
            // holders report their current item.
            inflate.setOnClickListener(view -> {
                handleCourseClick(cardAdapterViewHolder, view);
            });
            return cardAdapterViewHolder;
        }

        class CardAdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            TextView countView;
            TextView titleView;

            CardAdapterViewHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.humanities.R.id.tvTitle);
                countView = view.findViewById(com.valmerix.humanities.R.id.tvCourseCount);
                cardView = view.findViewById(com.valmerix.humanities.R.id.mCardView);
                imageView = view.findViewById(com.valmerix.humanities.R.id.ivCourseImage);
            }
        }
    }
}
