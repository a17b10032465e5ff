package com.valmerix.activity;

import android.annotation.SuppressLint;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.FormValidator;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastTimestamp;
    private TextView headerText;
    private TextView titleText;
    private TextView priceText;
    private LinearLayout planLayout;
    private LinearLayout contentLayout2;
    private RelativeLayout contentLayout;
    private NestedScrollView scrollView;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    private CardView cardThree;
    private TextView btnDismiss;
    private String bannerText;
    private String categoryId;
    private String categoryName;
    private String yearlyEndDate;
    private String source;
    private double baseMonthlyAmount;
    private double finalAmount;
    double amount = 0.0;
    private String couponCode = "";

    private double baseYearlyAmount;


    private Dialog cancelDialog;

    private ArrayList<String> faqQuestions;
    private TextView adText;
    private String searchTerm;
    private String monthlyEndDate;
    private UserCacheManager userSession;

    private void cancelRenewalReminders() {
        Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);

        // Cancel only removes an alarm whose PendingIntent matches the one it was scheduled with:
        // the same request code and an Intent for the same component. Changing any code from 373
        // to 377 or the receiver class leaves that reminder scheduled.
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
        // The stored failure flag is cleared even when no alarm service is available.
        prefs.edit().putBoolean("failed_status", false).apply();
        // The two alarms use different receivers, so each needs its own matching Intent: request
        // code 1140 targets MyNotificationPublisher and -273 targets FailureStatusReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1140,
                new Intent(this, MyNotificationPublisher.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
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
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        // Restricting the intent to one package means it fails with ActivityNotFoundException when
        // that app is absent, instead of showing a chooser.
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
        // Concatenating with "" turns a null text into the literal string "null" rather than
        // throwing.
        ClipData clip = ClipData.newPlainText("message", "" + text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied " + text, Toast.LENGTH_SHORT).show();
    }

    private void openSearchPage(View view) {
        // appendPath encodes searchTerm as a single path segment, so spaces or slashes in it stay
        // inside that segment.
        AppUtils.handleDeepLink(new Uri.Builder().scheme("https").authority("portal.example").appendPath("search").appendPath(searchTerm).fragment("course").build(), this, "Infinity");
    }

    private void dismissAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        setResult(-1);
        finish();
        // Called after finish so the closing activity has no exit animation.
        overridePendingTransition(0, 0);
    }

    private void hideOverlay() {
        contentLayout.setVisibility(View.GONE);
        // Clearing the banner text together with hiding keeps a later show from reusing stale
        // text.
        bannerText = "";
    }

    private double appliedDiscount = 0.0;
    private CountDownTimer countDownTimer;
    private boolean isHeaderShown;

    private void scrollToOptions() {
        // Position of the options block relative to the scroll view's content
        int i = ((View) contentLayout2.getParent().getParent()).getTop() + contentLayout2.getTop();
        scrollView.smoothScrollTo(0, i);
    }

    private TextView removeCoupon2;
    private String inviteCode;
    private String contactUs;
    private AlertDialog secondDialog;

    private void handleContactOption(int[] reasonSelection, ListView reasonListView, EditText descriptionEditText,
                                     TextView detailHintText, TextView proceedButton, TextView cancelButton,
                                     TextView categoryLabel, boolean callControl, LinearLayout controlsLayout,
                                     TextView statusText, String[] reasons, View view) {
        // The selection comes in a one-element array so listeners can update it. 0 asks for free
        // text, 1 shows bank details, 2 submits reasons[2] directly, and 3 offers call or
        // WhatsApp. Any other value only logs the event.
        int selected = reasonSelection[0];
        if (selected != 0) {
            if (selected != 1) {
                if (selected != 2) {
                    if (selected == 3) {
                        showCallWhatsappDialog();
                    }
                } else {
                    // Variant 1 is sent when callControl is set, otherwise 2. The same mapping is
                    // used for the free-text submit below.
                    int variant = callControl ? 1 : 2;
                    submitPaymentProblem(variant, 1, reasons[2], true);
                }
            } else {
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

        Bundle bundle = new Bundle();
        // Runs for every option after the branches above, so reasonSelection[0] must be a valid
        // index into reasons. An out-of-range value throws here.
        bundle.putString("Option", reasons[reasonSelection[0]]);
        analytics.logEvent("Sub_contact_us_popup_click", bundle);
    }

    private void relaunchWithSource(View view) {
        AppUtils.trackSource(this, "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        // The relaunched activity gets a fixed source, "Learn Tab Renew Reminder", and course id
        // "0". Only category and ad text carry over from this screen.
        bundle.putString("catId", categoryId);
        bundle.putString("catName", categoryName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text", adText.getText().toString());
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        // The reorder flag is added only when this permission check passes. Otherwise a new
        // instance starts normally.
        if (ContextCompat.checkSelfPermission(this, "android.permission.REORDER_TASKS") == 0) {
            intent.setFlags(131072);
        }
        startActivity(intent);
    }

    private void dismissHelpAndReset(View view) {
        secondDialog.dismiss();
        // The FAQ dialog reopens after the help dialog closes, so the user returns to the previous
        // step rather than leaving.
        showFaqDialog();
    }

    private void onCancelReasonSelected(DialogInterface dialog, int selection) {
        // Ignores out-of-range selections so reasonOptions[selection] can never be read past its
        // bounds.
        if (selection > -1 && selection < reasonOptions.length) {
            firstDialog.dismiss();
            // Index 3 is "Show me the payment options", so it jumps to the payment card instead of
            // opening an answer dialog.
            if (selection == 3) {
                cardThree.performClick();
            } else {
                showAnswerDialog(selection);
            }
        }
    }

    private AlertDialog firstDialog;

    private void onDialogDismissed(DialogInterface dialog) {
        btnDismiss.performClick();
    }

    private void submitProblem(EditText inputField, View view) {
        if (!TextUtils.isEmpty(inputField.getText().toString().trim())) {
            // Variant 4 with type 0 marks problems sent from this free-text input. Blank or
            // whitespace-only input is rejected before sending.
            submitPaymentProblem(4, 0, inputField.getText().toString().trim(), false);
        } else {
            Toast.makeText(this, "Please explain your problem", Toast.LENGTH_LONG).show();
        }
    }

    private void onPaymentOptionsClicked(View view) {
        cardThree.performClick();
        cancelDialog.dismiss();
    }

    private void closeReasonDialog(View view) {
        firstDialog.dismiss();
        showFaqDialog();
    }

    private void exitOnConfirm(DialogInterface dialog, int which) {
        finish();
        firstDialog.dismiss();
    }

    // Back goes from the text input back to the problem list, otherwise closes the dialog
    private boolean onReasonDialogKey(EditText editText, TextView textView, TextView textView2,
                                      ListView listView, TextView textView3, TextView textView4,
                                      DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // Every key is consumed, not just Back, so the dialog's default Back handling never runs.
        // Back either returns from the text input to the problem list or dismisses the dialog.
        return true;
    }

    final String[] reasonOptions = {"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};
    private void bindFeedbackSubmit(EditText inputField, int selection, DialogInterface dialog) {
        // This replaces the positive button's default listener, so the dialog stays open when
        // validation fails. getButton only returns the button once firstDialog is showing, so this
        // must run after show().
        firstDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new FormValidator(SubscriptionPaymentActivity.this).validateNotEmpty(inputField, "This field is required!")) {
                    // The message prefixes the chosen reason with the back-button marker so the
                    // feedback can be told apart from other sources.
                    String message = "Infinity Back Button\n " + reasonOptions[selection] + " " + inputField.getText().toString().trim();
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Falls back to an empty carrier name when the telephony service is
                    // unavailable.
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

                    // Both callbacks are empty, so the toast, dismiss and finish below run at once
                    // and never wait for the server's answer.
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

}
