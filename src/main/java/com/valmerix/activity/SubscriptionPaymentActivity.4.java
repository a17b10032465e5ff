package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.DialogGiftBinding;
import com.valmerix.databinding.DialogInfoBinding;
import com.valmerix.databinding.DialogMessageBinding;
import com.valmerix.datamodels.Slider;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.humanities.R;
import com.valmerix.util.DebugLog;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * DefaultLocale is suppressed because String.format is called without an explicit Locale
 * throughout.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout actionLayout;
    private CardView cardThree;
    private ProgressWheel progressWheelSmall;
    private RecyclerView coursesRecycler;
    private LinearLayout categoryCoursesLayout;
    private TextView headerText;
    private TextView applyReferral;
    private NestedScrollView scrollView;
    private RelativeLayout contentLayout;
    private LinearLayout bannerLayout;
    private boolean faqExpanded;
    double price = 0;
    private ArrayList<String> faqQuestions;
    private boolean applyEmoney;
    private ProgressWheel progressWheel;
    private TextView amountText2;
    private Button payButton;
    private TextView askToPay;
    private TextView priceText;
    private NonScrollExpandableListView faqList;
    private FaqExpandableAdapter faqAdapter;
    private SubscriptionPaymentData subscriptionData;
    private TextView titleText;
    private Dialog cancelDialog;
    double amountValue = 0;
    private boolean isFirstLoad = false;
    private String couponCode = "";
    private ArrayList<Slider> sliders;
    private SharedPreferences prefs;
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics analytics;
    private String darkMode;
    private boolean isResumed;
    private boolean isPaymentInProgress;
    private boolean isHeaderShown;
    private boolean coursesTracked;
    private AlertDialog firstDialog;
    private AlertDialog secondDialog;
    final String[] reasonHints = new String[] {"What else do you need?", "What amount are you able to afford?", "Prices might rise soon! Any idea by when will you buy?", "", "Please specify your reason so that we can help you serve better…"};
    private boolean alreadySubscribed;
    private CountDownTimer countDownTimer;
    // Stays -1 until a plan is chosen; showGiftDialog treats any value outside 1–3 as having no
    // share message.
    private int selectedPlan = -1;
    // Formats with at most one decimal and the default HALF_EVEN rounding, e.g. 12.34 gives
    // "12.3", 12.0 gives "12" and 12.25 gives "12.2".
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    private static long lastActionTime = 0;

    private void onApplyReferralCodeClick(EditText edt, View view) {
        String str = edt.getText().toString().trim();
        // A blank or whitespace-only code does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(str)) {
            firstDialog.dismiss();
            applyReferralCode(str, "");
            analytics.logEvent("Sub_input_have_a_referral_code_apply", null);
        }
    }

    private void showMessageDialog(final String s) {
        cancelDialog = new Dialog(SubscriptionPaymentActivity.this);
        DialogMessageBinding binding = DialogMessageBinding.inflate(getLayoutInflater());

        cancelDialog.setCancelable(true);
        cancelDialog.setContentView(binding.getRoot());

        binding.messageText.setText(s);

        binding.applyButton.setOnClickListener(view -> applyEnteredCoupon(binding, view));

        binding.shareLinkButton.setOnClickListener(view -> sharePaymentLinkFromDialog(binding, view));

        binding.closeButton.setOnClickListener(this::dismissCouponDialog);

        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // Showing a dialog on a finishing or destroyed activity throws a window token error.
            // The check and the catch both keep that from crashing the screen.
            if(!isFinishing() && !isDestroyed())
                cancelDialog.show();
        } catch (Exception ignored) {
        }
    }

    private void showCallWhatsappDialog() {
        // Any earlier dialog is dismissed before the field is overwritten, so it isn't left on
        // screen without a reference.
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
        }

        @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.dialog_call_whatsapp, null);
        LinearLayout llTitle = customView.findViewById(R.id.llTitle);

        int defaultPadding = DisplayUtils.dpToPx(15);
        // Sets 15 dp on the start, top and end sides and no bottom padding.
        llTitle.setPaddingRelative(defaultPadding, defaultPadding, defaultPadding, 0);

        TextView tvCall = customView.findViewById(R.id.tvCall2);
        TextView tvWhatsapp = customView.findViewById(R.id.tvWhatsApp2);

        tvCall.setOnClickListener(this::onProblemOptionClick);

        tvWhatsapp.setOnClickListener(this::onProblemFaqClick);

        secondDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).setView(customView)
                .setCancelable(true).create();
        secondDialog.setOnCancelListener(this::onDialogCancelled);
        try {
            if(!isFinishing() && !isDestroyed())
                secondDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContactOptionClick(ListView lv, EditText etComment, TextView tvCommentHint, TextView tvGiveFeedback, TextView tvAskDifferent, TextView tvSubmitProblemHeader,
                                      String[] tempItems, AdapterView parent, View view, int position, long id) {
        // Positions 0–2 close this dialog and open a follow-up one. Position 3 keeps it open and
        // switches it to free-text input.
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
        // Logged for every position, so tempItems must have an entry for each list row.
        Bundle params = new Bundle();
        params.putString("Option", tempItems[position]);
        analytics.logEvent("Sub_contact_us_popup_click", params);
    }

    private void showFaqDialog() {
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.dialog_infinity_faq, null);

        NonScrollExpandableListView elvFrequentQuestions = customView.findViewById(R.id.elvFrequentQuestions);
        LinearLayout llDifferentQuestion = customView.findViewById(R.id.llDifferentQuestion);
        TextView tvSubmitProblem = customView.findViewById(R.id.tvSubmitProblem);
        TextView tvAskDifferent = customView.findViewById(R.id.tvAskDifferent);
        TextView tvCheckFaq = customView.findViewById(R.id.tvCheckFaq);
        EditText etDescription = customView.findViewById(R.id.etComment);

        String[] questions = getResources().getStringArray(R.array.questions);
        faqQuestions = new ArrayList<>(Arrays.asList(questions));

        String[] ansStr = getResources().getStringArray(R.array.answers);
        ArrayList<String> faqAnswers = new ArrayList<>(Arrays.asList(ansStr));

        // A category name of "0" drops the third entry from both lists. This assumes both string
        // arrays have at least three items in matching order.
        if(subscriptionData.getCatName().equalsIgnoreCase("0")){
            faqQuestions.remove(2);
            faqAnswers.remove(2);
        }else {
            for (int i = 0; i < faqQuestions.size(); i++) {
                String question = faqQuestions.get(i);
                // catName is used as a regex replacement string, so a '$' or '\' in it carries
                // special meaning.
                question = question.replaceAll("NEET", subscriptionData.getCatName());
                faqQuestions.set(i, question);
            }

            for (int i = 0; i < faqAnswers.size(); i++) {
                String answer = faqAnswers.get(i);
                answer = answer.replaceAll("NEET", subscriptionData.getCatName());
                faqAnswers.set(i, answer);
            }
        }

        // This extra entry is added before the copies below are taken, so search also covers it.
        // Its answer is built as HTML list markup.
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
        // Copies are taken after all edits above, so they hold the complete list the search
        // filters against.
        ArrayList<String> faqAnswers2 = new ArrayList<>(faqAnswers);

        // The adapter keeps these list instances, so filtering below changes them in place instead
        // of replacing them.
        faqAdapter = new FaqExpandableAdapter(faqQuestions, faqAnswers, true);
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

                String str = s.toString().trim();
                // Both lists are cleared and refilled together so question i always lines up with
                // answer i. Matching is a case-insensitive substring check on the question only.
                if (!TextUtils.isEmpty(str)) {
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
                    faqQuestions.clear();
                    faqQuestions.addAll(faqQuestions2);

                    faqAnswers.clear();
                    faqAnswers.addAll(faqAnswers2);

                    faqAdapter.notifyDataSetChanged();
                }
            }
        });

        FaqSearchClickListener clickListener = new FaqSearchClickListener(this, elvFrequentQuestions, etSearch,
                tvAskDifferent, llDifferentQuestion, faqQuestions2, faqAnswers, faqAnswers2);
        tvAskDifferent.setOnClickListener(clickListener);

        tvSubmitProblem.setOnClickListener(view -> submitProblem2(etDescription, view));

        tvCheckFaq.setOnClickListener(view -> {
            etSearch.setVisibility(View.VISIBLE);
            elvFrequentQuestions.setVisibility(View.VISIBLE);
            tvAskDifferent.setVisibility(View.VISIBLE);
            llDifferentQuestion.setVisibility(View.GONE);
        });

        // This replaces any dialog already held in secondDialog without dismissing it first.
        secondDialog = new AlertDialog.Builder(SubscriptionPaymentActivity.this).setView(customView)
                .setCancelable(true).create();
        secondDialog.setOnCancelListener(this::retryAfterDismiss);
        try {
            if(!isFinishing() && !isDestroyed())
                secondDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInfoDialog() {
        Dialog dialog = new Dialog(SubscriptionPaymentActivity.this);
        DialogInfoBinding binding = DialogInfoBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        binding.submitButton.setOnClickListener(view -> validateContactForm(binding, dialog, view));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void trackScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(0);
        // Example: scrollY 600 on a 2000 px child gives 30, which falls in the 25 band. A
        // zero-height child yields NaN or Infinity, which matches no band, so nothing is logged.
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

        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        // getLocalVisibleRect returns true once any part of the view is on screen. Nothing here
        // hides the two views again, so they stay visible after the first hit.
        if (applyReferral.getLocalVisibleRect(scrollBounds)) {
            actionLayout.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
        }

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

        // Plans 1, 2 and 3 map to 1 month, 1 year and 2 years.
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
        
        // "2. Open the link" contains no "or", so the first "or" comes after the link. The span
        // then runs from just after the first ':' to that "or", spaces included.
        String str = String.format("2. Open the link: %s or go to subscription page on the app", model.getSubscriptionPageLink());
        
        // Makes the link part between ":" and "or" clickable
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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
        // Without LinkMovementMethod the ClickableSpan never receives taps. The transparent
        // highlight removes the press tint.
        binding.stepTwoText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.stepTwoText.setHighlightColor(Color.TRANSPARENT);

        // The lambdas below need an effectively final local, which the reassigned message variable
        // is not.
        String finalShareMessage = message;
        binding.shareButton.setOnClickListener(view -> shareText(finalShareMessage, view));

        binding.whatsAppButton.setOnClickListener(view -> shareOnWhatsApp(finalShareMessage, view));

        binding.doneButton.setOnClickListener(view -> dismissAndFinish(dialog, view));

        binding.closeButton.setOnClickListener(view -> dialog.dismiss());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
    }
}
