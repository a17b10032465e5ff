package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.CustomViewPager;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;

// Screen for choosing a subscription plan and completing its payment.
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics analytics;
    private Handler handler;
    private RecyclerView coursesRecycler, recyclerTwo, recyclerOne;
    private TextView popular, priceText, amountText, payNow, headerText, emailText, popular2, monthlyOffer, monthlyOffer2, newMessage, payNowText, proceedToPayment,
            annualMessage, applyWallet, applyWallet3, emoneyAmountDisplay, referralMessage, couponApplied, viewAll, success, timerDisplay, btn2, couponApplied2, extendMessage,
            couponDetail, couponDetail2, removeCoupon, removeCoupon2, days, hours, minutes, seconds, monthlyPrice, annualPrice, annualPriceTwo, monthlyPriceOne, annualPriceThree, monthlyPriceThree,
            monthlyPrice2, annualPrice2, biennialDiscountText2, applyReferral, applyReferral2,
            annualShortMessage, monthlyCostPrice2, annualCostPrice2, biennialMessage, biennialMessage2, annualMessage2, biennialShortMessage2, monthlyMessage2, annualShortMessage2, monthlySTypeDisplay, monthlySTypeText, iconContainer, biennialCostPrice2,
            askToPay, emoneyTotalText, expiryDescText, giftToSomeone, displaySuccessTxn, monthlyMessage, offerTimerText, displayAmount, joinedUsersText, expiryLabel,
            errorText, headerMessage, unlockMessage2, cardType, cardTitle, validityMessage, call, tvCheckFaq, alsoIncluded, successStatement, failureStatement, offerDisplay, walletAmount3;
    private LinearLayout monthlyCard, annualCard, containerLayout, couponLayout, couponAppliedLayout, biennialCard, videoLayout, walletLayout2, emoneyLayout, shareLayout2,
            countdownLayout, categoryCoursesLayout, monthlyCard2, annualCard2, biennialCard2, planSection, emoneySection, contactSection, subscribeSection, bannerLayout, contentLayout2;
    private ProgressWheel progressWheel, progressWheelSmall;
    private RelativeLayout contentLayout, actionLayout;
    private ImageView infinityImage;
    private CardView cardThree, viewAllCard, viewMoreCard;
    private UserCacheManager userSession;
    private NonScrollExpandableListView faqList;
    private CustomViewPager sliderPager;
    private ArrayList<Slider> sliders;
    private Button okButton, payButton;
    private View paymentSuccessView, failureView, expiryCard;
    private ArrayList<Course> courseList;
    private SharedPreferences prefs;
    private NestedScrollView scrollView;
    private CountDownTimer countDownTimer;

    final String[] reasonMessages = new String[]{"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better\u2026"};
    private String trackingParams;

    private String categoryId, categoryName, courseId, darkMode;
    private boolean problemFlagOne;
    private String inviteCode, contactUs, lastCheckedCouponCode;
    private int uiMode;
    private static long lastTapTime;
    private String bannerText;
    private boolean applyEmoney;
    private boolean dataLoaded;
    private double payableAmount;
    private double discountAmount = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastTapTime = System.currentTimeMillis();
        facebookLogger = AppEventsLogger.newLogger(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        courseList = new ArrayList<>();
        handler = new Handler();
        userSession = new UserCacheManager(this);
        if (getIntent().getExtras() == null) {
            Toast.makeText(this, com.valmerix.humanities.R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        categoryId = getIntent().getExtras().getString("catId", "0");
        categoryName = getIntent().getExtras().getString("catName", "0");
        courseId = getIntent().getExtras().getString("courseId", "0");
        problemFlagOne = getIntent().getExtras().getBoolean("scrollTo", false);
        inviteCode = getIntent().getExtras().getString("inviteCode", "");

        String url = getIntent().getExtras().getString("url", "");
        String source = getIntent().getExtras().getString("source", "");
        String medium = getIntent().getExtras().getString("medium", "");
        String campaign = getIntent().getExtras().getString("campaign", "");
        String referrer = getIntent().getExtras().getString("referrer", "");
        String adText = getIntent().getExtras().getString("ad_text", "");
        String id = getIntent().getExtras().getString("id", "");
        bannerText = getIntent().getExtras().getString("loader", "");
        applyEmoney = getIntent().getExtras().getBoolean("apply_emoney");
        contactUs = getIntent().getExtras().getString("contactUs", "0");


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
        try {
            setContentView(com.valmerix.humanities.R.layout.activity_subscription_payment);
        } catch (InflateException e) {
            setContentView(com.valmerix.humanities.R.layout.activity_subscription_payment_no_webview);
        }
        scrollView = findViewById(com.valmerix.humanities.R.id.mScroll);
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
        handler.postDelayed(autoSlideRunnable, 4000L);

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
            SubscriptionViewModel vm = new SubscriptionViewModel(this);
            vm.loadData("infinity_data");
            vm.getData().observe(this, this::applyPaymentData);
        }

        if (userSession.getUserData() == null || TextUtils.isEmpty(userSession.getUserData().getCouponCode())) {
            fetchUserCouponCode();
        }
        cancelRenewalReminders();
        lastCheckedCouponCode = prefs.getString("valid_coupon_code", "");
    }
}
