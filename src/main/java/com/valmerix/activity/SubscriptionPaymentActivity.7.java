package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.adapter.OptionsAdapter;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private static long lastActionTime;
    // The order sets the position each reason reports when clicked in the exit dialog.
    final String[] reasonOptions = {"I want something else", "I am not able to afford this", "I will buy later", "Show me the payment options", "Other Reasons"};
    // This holds the last transaction id, not a plan.
    private String lastSelectedPlan;
    double price = 0;
    private TextView payNow;
    private TextView successStatement;
    private TextView errorText;
    private SubscriptionPaymentData subscriptionData;
    private String categoryName;
    private SharedPreferences prefs;
    private ProgressWheel progressWheel;
    private RelativeLayout contentLayout;
    private LinearLayout bannerLayout;
    private View failureView;
    private TextView failedTransactionIdText;
    private TextView failedAmountText;
    private TextView failureStatement;
    private TextView btnDismiss;
    private AlertDialog firstDialog;
    private AlertDialog secondDialog;
    private boolean alreadySubscribed;
    private View paymentSuccessView;
    private TextView successTxnId;
    private TextView amountText;
    private LinearLayout containerLayout;
    private TextView priceText;
    private TextView priceDescText;
    private TextView days;
    double amountValue = 0;
    private double actualAmount;
    private boolean applyEmoney;
    private TextView couponApplied;
    private TextView couponDetail;
    private String currencyCode;
    private String inviteCode;
    private boolean faqExpanded;
    private FirebaseAnalytics analytics;
    private AppEventsLogger facebookLogger;
    private UserCacheManager userSession;
    private TextView couponApplied2;
    private TextView expiryDescText;
    private double amount = 0;
    // -1 means no plan is selected. Only 1 to 3 are mapped to a variant name.
    private int selectedPlan = -1;
    private boolean isFirstLoad = false;


    private void fetchGiftCoupon(String transactionId) {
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
                // The content overlay serves only as a loading cover and is hidden on both
                // outcomes.
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(TransactionStatusModel data) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                // Gift purchases go to the gift dialog. Only non-gift purchases get the success
                // screen, the user refresh and the purchase broadcast.
                if (data.getIsGift()) {
                    showGiftDialog(data);
                } else {
                    Toast.makeText(SubscriptionPaymentActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    // lastSelectedPlan holds the transaction id set in onActivityResult.
                    successTxnId.setText(String.format("Transaction Id: %s", lastSelectedPlan));
                    amountText.setText(String.format("Amount: %s%s", subscriptionData.getShowCurrencySymbol(), amount));
                    String contactNumber = "5550123456";
                    if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                        contactNumber = subscriptionData.getContactNumber();
                    }
                    successStatement.setText(AppUtils.fromHtml(getString(R.string.success_statement, contactNumber)));
                    paymentSuccessView.setVisibility(View.VISIBLE);
                    payNow.setVisibility(View.GONE);
                    fetchUserInfo();
                    broadcastContentPurchased();
                    Bundle bundle = new Bundle();
                    bundle.putString("CatName", categoryName);
                    analytics.logEvent("Success_Screen_Visit", bundle);
                    UserData userData = userSession.getUserData();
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
                if (data != null) {
                    // This runs only after a successful payment, so the saved session is marked
                    // subscribed even if the returned record is not.
                    if (!data.isSubscribed()) data.setSubscribed(true);
                    userSession.storeUser(data);
                }
            }
        });
    }

    private void retryAfterDismiss(DialogInterface dialogInterface) {
        // The dialog argument is not used. This only repeats the dismiss button's click.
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
                // The coupon code comes back in the message field. An empty message leaves the
                // stored code unchanged.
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
        // Assets are read through the current Resources rather than the base context.
        return getResources().getAssets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                // The transaction id is kept from the previous result when this one carries no
                // extras.
                lastSelectedPlan = data.getExtras().getString("txnId", "");
            }
            // Currency.getInstance throws on an empty or unknown code, so a blank code falls back
            // to INR before it is used. Codes are upper-cased to match ISO 4217.
            if (TextUtils.isEmpty(currencyCode))
                currencyCode = "INR";
            Bundle bundle = new Bundle();
            Bundle bundle2 = new Bundle();

            bundle.putDouble("value", amount);
            bundle.putString("currency", currencyCode.toUpperCase());
            bundle.putString("transaction_id", lastSelectedPlan);
            if (!TextUtils.isEmpty(inviteCode)) {
                bundle.putString("coupon", inviteCode);
            }
            bundle.putString("item_name", "Acme Infinity");
            bundle2.putString("fb_content", "Acme Infinity");

            // Only plans 1 to 3 are tagged, and the default of -1 leaves item_variant and
            // fb_content_type unset.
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
            // This built-in number is used when there is no subscription data or its contact
            // number is empty.
            String contactNumber = "5550123456";

            if (subscriptionData != null && !TextUtils.isEmpty(subscriptionData.getContactNumber())) {
                contactNumber = subscriptionData.getContactNumber();
            }
            // Only success logs a purchase, and it clears the failure alarms set by earlier
            // failures.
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
                cancelPaymentByUser("Transaction Failed");
                // Persisting failed_status and scheduling an alarm happen on both the failure and
                // the cancel paths.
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
            // The payment options open only when the launched screen returns RESULT_OK.
            if (resultCode == RESULT_OK) openPaymentOptions("", "", "");
        }
    }

    @Override
    public void onBackPressed() {
        // When secondDialog is open, back closes it and runs the dismiss button's handler instead
        // of leaving the screen.
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
            btnDismiss.performClick();
        } else if (!alreadySubscribed) {
            // The counter lives in preferences, so it carries across visits to this screen.
            long backCount = prefs.getLong("infinity_back_pressed", 0);
            // every fifth back press on the plan screen asks the user why they are leaving
            if (backCount > 0 && (backCount % 5) == 0 && paymentSuccessView.getVisibility() == View.GONE && failureView.getVisibility() == View.GONE && !isFirstLoad) {
                // The count is bumped before the dialog opens, so the press after the dialog is
                // dismissed takes the exit branch instead of showing it again.
                prefs.edit().putLong("infinity_back_pressed", backCount + 1).apply();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                ((TextView) view.findViewById(R.id.tvHeader)).setText("Facing Problems in Joining Infinity?");
                ((TextView) view.findViewById(R.id.tvSubHeader)).setText("Please select a reason stopping you");
                // The dialog cannot be cancelled, so the user leaves it only by picking a reason.
                firstDialog = new AlertDialog.Builder(this)
                        .setView(view).setCancelable(false)
                        .setAdapter(new OptionsAdapter(this, new ArrayList<>(Arrays.asList(reasonOptions)), true), (dialogInterface, i) -> onCancelReasonSelected(dialogInterface, i))
                        .create();
                // The dialog is shown only while the activity is alive, and any exception from
                // show() is swallowed so the back press never crashes.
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
}
