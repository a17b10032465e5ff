package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.callback.CourseClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private static long savedTimestamp;
    private TextView headerText;
    private TextView validMessage;
    private TextView infinityMessage;
    private TextView infinityMessage2;
    private RelativeLayout contentLayout;
    private RecyclerView coursesRecycler;
    private UserCacheManager samplePrefManager;
    private double baseYearlyAmount;
    private Button payButton;
    private TextView priceText;
    private NonScrollExpandableListView faqList;
    private NestedScrollView scrollView;
    private TextView expiryLabel;
    private boolean alreadySubscribed;
    private TextView amountText2;
    private SharedPreferences prefs;
    private TextView popular;
    private TextView popular2;
    private TextView newMessage;
    private TextView alsoIncluded;
    private LinearLayout bannerLayout;
    private TextView offerTimerText;
    private LinearLayout countdownLayout;
    private String currencyCode;
    private View expiryCard;
    private TextView errorText;
    private FaqExpandableAdapter faqAdapter;
    private ArrayList<String> faqQuestions;
    private TextView biennialShortMessage2;
    private TextView annualShortMessage2;
    private TextView monthlySTypeDisplay;
    private TextView monthlyOffer;
    private TextView monthlyOffer2;
    private TextView monthlyPrice;
    private TextView annualMessage2;
    private TextView biennialMessage2;
    private LinearLayout monthlyCard;
    private LinearLayout monthlyCard2;
    private LinearLayout annualCard;
    private LinearLayout annualCard2;
    private TextView couponApplied;
    private TextView extendMessage;
    private LinearLayout couponAppliedLayout;
    private TextView monthlyPrice2;
    private TextView monthlyMessage2;
    private String monthlyEndDate;
    private String halfYearlyEndDate;
    private String biyearlyEndDate;
    private String searchTerm;
    private TextView seconds;
    private LinearLayout biennialCard;
    private LinearLayout biennialCard2;
    private TextView benefitsSubtitle;
    private TextView tvCheckFaq;
    private LinearLayout expiryWarningLayout;
    private TextView monthlySTypeText;
    private String bannerText;
    private LinearLayout planSection;
    private TextView joinedUsersText;
    private ArrayList<Course> courseList;
    private CourseGridAdapter courseAdapter;
    private LinearLayout contentLayout2;

    private TextView coursesTitleText;
    private LinearLayout categoryCoursesLayout;
    private TextView viewAll;
    private CardView viewAllCard;
    private String categoryId;

    // Formats with at most one decimal place and drops a trailing zero, with no grouping: 1299.0 →
    // "1299", 99.5 → "99.5".
    private DecimalFormat priceFormat = new DecimalFormat("#.#");

    private androidx.appcompat.app.AlertDialog alertDialog;
    private LinearLayout containerLayout;

    private TextView benefitsTitle;
    private TextView headerSubtitleText;

    private CountDownTimer countDownTimer;
    private TextView days;
    private TextView hours;
    private TextView annualShortMessage;
    private TextView biennialPlanText;
    private TextView biennialDiscountText;
    private TextView annualPrice;
    private TextView annualPrice2;
    private String lastSelectedPlan;
    private TextView biennialCostPrice2;
    private TextView biennialDiscountText2;
    private TextView monthlyCostPrice2;
    private TextView annualCostPrice2;
    private TextView biennialCostPrice;
    private TextView monthlyCostPrice;
    private TextView annualCostPrice;
    private TextView biennialMessage;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean applyEmoney;
    private boolean pendingScrollToOptions;
    private boolean paymentInProgress;
    private TextView emoneyTotalText;
    private TextView emoneyAmountDisplay;
    private TextView emoneyDisplayText;
    private boolean faqExpanded;
    private LinearLayout emoneySection;
    private TextView call;
    private LinearLayout emoneyLayout;
    private TextView monthlyMessage;
    private TextView annualMessage;
    private LinearLayout subscribeSection;
    private LinearLayout contactSection;
    private TextView termsAndConditionsTV;
    final String[] reasonHints = new String[]{"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better…"};

    // Binds one server response to the plan cards, FAQ list, course grid, e-money section and
    // timers. The subscribed and unsubscribed branches show different sections.
    private void applySubscriptionData(SubscriptionPaymentData data) {
        this.alreadySubscribed = data.isAlreadySubscribed();
        // Falls back to "INR" when the server sends no currency type.
        this.currencyCode = !TextUtils.isEmpty(data.getShowCurrencyType()) ? data.getShowCurrencyType() : "INR";
        this.payButton.setOnClickListener(this);
        // addAll further down appends to this list, so it is cleared to keep repeated calls from
        // stacking courses.
        courseList.clear();
        // All six cards are deselected here so that the default chosen further down ends up as the
        // only selected one.
        annualCard.setSelected(false);
        monthlyCard.setSelected(false);
        biennialCard.setSelected(false);
        annualCard2.setSelected(false);
        monthlyCard2.setSelected(false);
        biennialCard2.setSelected(false);
        prefs.edit()
                .putString("invite_amount", data.getInviteAmount())
                .apply();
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
        if (data.getCatCourseElasticList() != null && data.getCatCourseElasticList().size() != 0) {
            final String[] questions = getResources().getStringArray(R.array.questions);
            final String[] answers = getResources().getStringArray(R.array.answers);
            faqQuestions = new ArrayList<>(Arrays.asList(questions));
            ArrayList<String> faqAnswers = new ArrayList<>(Arrays.asList(answers));
            // A category name of "0" means no specific category, so the third FAQ is dropped.
            // Questions and answers are removed at the same index so they stay paired. Both arrays
            // need at least three entries.
            if (data.getCatName().equalsIgnoreCase("0")) {
                faqQuestions.remove(2);
                faqAnswers.remove(2);
            } else {
                for (int i = 0; i < faqQuestions.size(); i++) {
                    // replaceAll treats its second argument as a replacement pattern, so '$' or
                    // '\' in the category name gets special handling.
                    String s = faqQuestions.get(i).replaceAll("NEET", data.getCatName());
                    faqQuestions.set(i, s);
                }
                for (int i = 0; i < faqAnswers.size(); i++) {
                    String s = faqAnswers.get(i).replaceAll("NEET", data.getCatName());
                    faqAnswers.set(i, s);
                }
            }
            // The extra FAQ is appended last. Its answer is an HTML list with one item per entry.
            if (data.getWhatYouGet() != null && data.getWhatYouGet().size() != 0) {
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
            // At most six FAQ groups are visible at first, and faqExpanded records that more
            // exist. For example, 8 questions show 6 with the flag set.
            if (faqQuestions.size() > 6) {
                faqExpanded = true;
                faqAdapter.setVisibleGroupCount(6);
            } else {
                faqExpanded = false;
                faqAdapter.setVisibleGroupCount(faqQuestions.size());
            }
            faqAdapter.notifyDataSetChanged();
            categoryCoursesLayout.setVisibility(View.VISIBLE);
            coursesTitleText.setText(String.format("%s Courses for you under\nLearnly Infinity", data.getCatName()));

            // Closing tile that points to the courses of other categories
            data.getCatCourseElasticList().add(new Course("And 450+ courses of other categories",
                    "https://lh3.googleusercontent.com/-G5e0hIS4Pr4/W2RQV0yvofI/AAAAAAAAmw8/nwtnxdRq4DMg7p8WSKvhPAI5FMSIgeaqQCL0BGAYYCw/h152/2018-08-03.png",
                    0, 0, 0));
            courseList.addAll(data.getCatCourseElasticList());

            courseAdapter = new CourseGridAdapter(courseList, new CourseClickCallback() {
                @Override
                public void onCourseClick(View view, int position) {
                    // Guards against a click position outside the current list.
                    if (0 <= position && position < courseList.size()) {
                        mFirebaseAnalytics.logEvent("Sub_courses_for_you_click", null);
                    }
                }
            });

            // Nine items fill three full rows of the 3-column grid set up below.
            int itemsToShow = 9;

            if (courseList.size() <= 9) {
                itemsToShow = courseList.size();
                viewAllCard.setVisibility(View.GONE);
            } else {
                // The count includes the closing tile. For example, 12 courses plus the tile makes
                // 13, so 9 are shown and the label reads "View 4 more".
                viewAll.setText(String.format("View %s more", courseList.size() - 9));
                viewAllCard.setVisibility(View.VISIBLE);
            }

            courseAdapter.setVisibleItemCount(itemsToShow);

            GridLayoutManager glm = new GridLayoutManager(this, 3);
            coursesRecycler.setLayoutManager(glm);
            coursesRecycler.setAdapter(courseAdapter);
        } else {
            categoryCoursesLayout.setVisibility(View.GONE);
        }
        // An empty category name or "0" falls back to the generic unlock message for both views.
        if (TextUtils.isEmpty(data.getCatName()) || data.getCatName().equalsIgnoreCase("0")) {
            benefitsTitle.setText(R.string.unlock_all_message);
            benefitsSubtitle.setText(R.string.unlock_all_message);
        } else {
            try {
                String className = data.getCatName();
                // Expects "Class N" with the number as the second space-separated word. For N up
                // to 11 the next class is offered, e.g. "Class 9" → "Class 10". "Class 12" hides
                // the line. A non-numeric word throws NumberFormatException, which is caught below
                // and also hides it.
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
        // E-money is shown only when the value is non-empty, not "0" and numeric. The value is
        // also persisted via apply(), which writes asynchronously.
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
        // A zero monthly or yearly price is treated as a failed load. The FAQ, course grid and
        // e-money sections above are already applied at this point, but the plan cards, default
        // selection and timers are skipped.
        if (data.getOneMonthAmount() == 0.0 || data.getOneYearAmount() == 0.0) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setText(R.string.something_went_wrong);
            return;
        }
        annualPrice.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneYearAmount())));
        annualPrice2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneYearAmount())));
        monthlyPrice.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneMonthAmount())));
        monthlyPrice2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getOneMonthAmount())));
        // The biennial plan is optional, and a zero amount hides both of its cards.
        if (data.getBiYearlySubscriptionAmount() != 0.0) {
            biennialCard.setVisibility(View.VISIBLE);
            biennialCard2.setVisibility(View.VISIBLE);
            biennialDiscountText.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getBiYearlySubscriptionAmount())));
            biennialDiscountText2.setText(String.format("%s%s", data.getShowCurrencySymbol(), priceFormat.format(data.getBiYearlySubscriptionAmount())));
        } else {
            biennialCard.setVisibility(View.GONE);
            biennialCard2.setVisibility(View.GONE);
        }
        // The struck-through price appears only when it is above the selling price. Otherwise the
        // view keeps whatever text it already had.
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
        if (!TextUtils.isEmpty(data.getMonthlyOffer())) {
            monthlyOffer.setText(data.getMonthlyOffer());
            monthlyOffer.setVisibility(View.VISIBLE);
            monthlyOffer2.setText(data.getMonthlyOffer());
            monthlyOffer2.setVisibility(View.VISIBLE);
        } else {
            monthlyOffer.setVisibility(View.GONE);
            monthlyOffer2.setVisibility(View.GONE);
        }
        // Blank server messages leave the text from the layout unchanged.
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
        // Class categories default to the biennial plan and all others to the annual plan.
        // performClick runs the card's click listener, so the default goes through the same path
        // as a user tap. It must come after the cards are deselected and the prices are filled in.
        if (!TextUtils.isEmpty(data.getCatName()) && data.getCatName().contains("Class")) {
            String line2 = "";
            // Without a second line, the text ends with the separator.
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
        monthlyEndDate = data.getMonthlyEndDate();
        halfYearlyEndDate = data.getYearlyEndDate();
        biyearlyEndDate = data.getBiYearlyEndDate();
        if (!alreadySubscribed) {
            subscribeSection.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
            if (data.getJoinedInLastOneHour() != 0) {
                joinedUsersText.setVisibility(View.VISIBLE);
                joinedUsersText.setText(String.format(Locale.ENGLISH, "%d users joined in the last hour", data.getJoinedInLastOneHour()));
            } else {
                joinedUsersText.setVisibility(View.GONE);
            }
            // With banner text present, the overlay stays up for 3 s. The Handler binds to the
            // calling thread's looper.
            if (!TextUtils.isEmpty(bannerText)) {
                new Handler().postDelayed(() -> {
                    hideOverlay();
                }, 3000);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            if (data.isShowTimer() && data.getRemainingSeconds() <= 172800) {
                countdownLayout.setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The timer only starts when at most 172800 s (48 h) remain, so the hours field
                // below stays small and no day field is needed. Seconds are widened to long before
                // multiplying by 1000, and any earlier timer is cancelled first so two timers
                // never write the same text.
                countDownTimer = new CountDownTimer(1000L * (long) data.getRemainingSeconds(), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Locale locale = Locale.ENGLISH;
                        // The offer text becomes part of the format pattern, so any '%' in it is
                        // read as a format specifier.
                        String yearlyOffer = data.getYearlyOffer() + " ending in %02dh %02dm %02ds";
                        Object[] objArr = new Object[3];
                        objArr[0] = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        // Each field is the remainder after the larger unit. For example,
                        // 3,725,000 ms gives 1h 2m 5s: 3725 s is 3600 s for the hour plus 125 s,
                        // which is 2 m and 5 s.
                        objArr[1] = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                        objArr[2] = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                        String result = String.format(locale, yearlyOffer, objArr);
                        offerTimerText.setText(result);
                    }

                    @Override
                    public void onFinish() {
                        // When the offer ends, the details are loaded again so the screen reflects
                        // the post-offer state.
                        loadSubscriptionDetails();
                    }
                }.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        } else {
            // The local user is flagged as subscribed and the purchase is broadcast only on the
            // change from not subscribed. Reloading an already-subscribed user does not repeat the
            // broadcast.
            if (samplePrefManager.getUserData() != null && !samplePrefManager.getUserData().isSubscribed()) {
                samplePrefManager.getUserData().setSubscribed(true);
                broadcastContentPurchased();
            }
            contentLayout2.setVisibility(View.VISIBLE);

            showReferralInfo(data);

            planSection.setVisibility(View.GONE);
            contactSection.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            // Posting defers the scroll until the views made visible above have been laid out.
            if (pendingScrollToOptions) {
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
            String endDate = data.getSubscriptionEndDate();
            if (!TextUtils.isEmpty(endDate)) {
                try {
                    // The date is parsed as midnight in the default time zone, and month names are
                    // read in the default locale. Any parse failure is caught below and hides the
                    // expiry card.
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

                        // Breaks the remaining time into days, hours, minutes and seconds. For
                        // example, 90,061,000 ms shows 1 Days, 1 Hours, 1 Minutes, 1 Seconds.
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
                                days.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toDays(millisUntilFinished), "Days"));
                                hours.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)), "Hours"));
                                amountText2.setText(getString(R.string.time_left_format, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), "Minutes"));
                                seconds.setText(getString(R.string.time_left_format_without_colon, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), "Seconds"));
                            }
                        }.start();

                        // Tapping the expiry card relaunches the screen with a source attached.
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
}
