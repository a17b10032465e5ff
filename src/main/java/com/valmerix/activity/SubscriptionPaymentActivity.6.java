package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.DebugLog;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastActionTime;
    private UserCacheManager userSession;
    private String categoryId, categoryName, courseId, inviteCode, fallbackUrl, trackingParams, contactUs;
    private SubscriptionPaymentData subscriptionData;
    private RelativeLayout contentLayout;
    private TextView errorText, call, emailText;
    private ProgressWheel progressWheel, progressWheelSmall;
    private LinearLayout containerLayout, annualCard, monthlyCard, biennialCard2;
    private double appliedDiscount, baseYearlyAmount, baseBiennialAmount;
    double price = 0.0;
    private SharedPreferences prefs;
    private boolean applyEmoney;
    private AlertDialog firstDialog;
    private ImageView infinityImage;
    private String bannerText, appliedReferralCode = "";
    private FirebaseAnalytics analytics;
    private RelativeLayout actionLayout;
    private TextView annualPriceText, monthlyPriceText, biennialPriceText;
    private TextView annualNoticeText, monthlyNoticeText, biennialNoticeText;
    private TextView referralMessage, noticeText;
    private Button okButton;

    // Stays -1 until a plan is chosen. The value is sent as PurchasedType when the payment link is
    // created.
    private int selectedPlan = -1;
    private ArrayList<Slider> sliders;


    // Hints are indexed by reason code, and index 3 deliberately has no hint text.
    final String[] reasonHints = {
            "What else do you need?",
            "What amount are you able to afford?",
            "Prices might rise soon! Any idea by when will you buy?",
            "",
            "Please specify your reason so that we can help you serve better…"
    };


    private void createPaymentLink() {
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
                showMessageDialog(responseBody.getUrlLink());
            }

            @Override
            public void failure(APIError error) {
            }
        });

    }

    // Whitespace-only input is rejected. Reason code 4 matches the free-text hint at index 4 of
    // reasonHints.
    private void submitProblem2(EditText edtSpecify, View view) {
        if (!TextUtils.isEmpty(edtSpecify.getText().toString().trim())) {
            submitPaymentProblem(4, 0, edtSpecify.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }

    // Shows either the banner with a small spinner or, when no data exists yet, a full loading
    // message, then fetches subscription details. When neither applies, the current screen stays
    // visible during the request.
    private void loadSubscriptionDetails() {
        if (!TextUtils.isEmpty(bannerText)) {
            contentLayout.setVisibility(View.VISIBLE);

            infinityImage.getLayoutParams().width = DisplayUtils.dpToPx(this, 220);
            infinityImage.getLayoutParams().height = DisplayUtils.dpToPx(this, 138);
            infinityImage.setImageResource(com.valmerix.humanities.R.mipmap.ic_infinity_newer);

            Typeface neueRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
            Typeface neueLight = Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf");

            // First line of the banner is drawn bold and twice as large as the rest
            SpannableString styledString = new SpannableString(bannerText);
            // bannerText must contain a newline: the first line gets the heavier font and double
            // size, and everything from the newline onward gets the regular font. Without a
            // newline, indexOf returns -1 and setSpan throws.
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

                // Server values only fill in a category that is missing or "0". A category passed
                // in by the caller is never overwritten.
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
                // On first load subscriptionData is null and Gson writes it as "null", so any real
                // response counts as changed and is applied; later identical responses skip the
                // redraw and the preference writes.
                if (!gson.toJson(subscriptionData).equals(gson.toJson(_subData))) {

                    if (_subData.isShowTimer()) {
                        DateFormat s = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        Date now = new Date(System.currentTimeMillis());

                        long remSec = (long) _subData.getRemainingSeconds();
                        // The remaining seconds are stored together with the moment they were
                        // read, e.g. 3600 at "05/01/2024 02:30:00 PM", so elapsed time can be
                        // subtracted later. Locale.US keeps the AM/PM marker parseable on any
                        // device locale.
                        prefs.edit().putLong("infinity_time_long", remSec).commit();
                        prefs.edit().putString("infinity_time_date", s.format(now)).commit();
                    } else {
                        // No timer means both keys are reset to 0 and an empty string instead of
                        // being removed.
                        prefs.edit().putLong("infinity_time_long", 0).commit();
                        prefs.edit().putString("infinity_time_date", "").commit();
                    }

                    AppUtils.putStringPref(SubscriptionPaymentActivity.this, "infinity_data", gson.toJson(_subData));
                    subscriptionData = _subData;
                    appliedDiscount = _subData.getOneMonthAmount();
                    baseYearlyAmount = _subData.getOneYearAmount();
                    baseBiennialAmount = _subData.getBiYearlySubscriptionAmount();
                    applySubscriptionData(_subData);
                }

                // With a banner, the referral code is applied only after the banner has been shown
                // for 3 seconds. Without one, it is applied at once. Either way the invite code
                // wins over fallbackUrl, and fallbackUrl is used only for users who are not
                // already subscribed.
                if (!TextUtils.isEmpty(bannerText)) {
                    // Handler() binds to the calling thread's looper, so finishLoading runs on the
                    // main thread and may touch views.
                    new Handler().postDelayed(() -> finishLoading(_subData), 3000);
                } else {
                    if (!TextUtils.isEmpty(inviteCode))
                        applyReferralCode(inviteCode, "");
                    else if (!TextUtils.isEmpty(fallbackUrl) && !_subData.isAlreadySubscribed())
                        applyReferralCode(fallbackUrl, "");
                }

                if (_subData.isAlreadySubscribed()) {

                    String endDate = _subData.getSubscriptionEndDate();
                    // The end date is written only for subscribed users. Otherwise any previously
                    // stored value is left untouched.
                    prefs.edit().putString("infinity_end_date", endDate).apply();
                }

                // The e-money discount is never applied while a fallbackUrl is present. The flag
                // passed is true only when no banner was shown.
                if ((applyEmoney || (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getTotalEmoney()))) && TextUtils.isEmpty(fallbackUrl))
                    applyEmoneyDiscount(TextUtils.isEmpty(bannerText));

                if (!TextUtils.isEmpty(contactUs) && contactUs.equalsIgnoreCase("1")) {
                    firstDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this)
                            .setTitle("Facing Problems?")
                            .setMessage("Get in touch with us and we'll help you")
                            .setNegativeButton(com.valmerix.humanities.R.string.call_us, (dialog, which) -> onCallClick(dialog, which))
                            .setPositiveButton(com.valmerix.humanities.R.string.email_us, (dialog, which) -> onEmailClick(dialog, which))
                            .setCancelable(true).create();
                    try {
                        // Showing a dialog on a finishing or destroyed activity throws a window
                        // token error. The response can arrive after the user has left the screen.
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
                // The error text and Retry button appear only when nothing has loaded yet. If data
                // already exists, the screen is redrawn from it instead.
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

                // Clearing the banner makes any later load take the plain loading path instead of
                // repeating the banner.
                bannerText = "";
            }
        });
    }

}
