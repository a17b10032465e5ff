package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.databinding.DownloadDialogBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    private final static String TAG = ContentPageActivity.class.getSimpleName();

    private String courseName;
    private String categoryName;
    private String categoryId;
    private String contentType;
    int position;
    private int ratingValue;
    private String deepLinkUrl;
    private String guidWithType;

    private RelativeLayout layoutOverlay;

    private YouTubePlayerView playerView;
    private WebView webView;

    private int pageIndex;
    private int savedScrollY;

    private Dialog dialog;


    private FloatingActionButton fab;

    private LinearLayout llRatingShown, comment1Layout;

    private ContentPageResponse contentResponse;


    private ImageView shareIcon;
    private LinearLayout cvRatingAlt;
    private TextView countDownTimerText;
    private LinearLayout actionsLayout;
    private LinearLayout nextLayout;
    private ImageView imageA;
    private ContentAdapter pageAdapter;
    private CardView cardTopA;


    private EditText feedbackInput;

    FirebaseAnalytics analytics;
    private TextView headerText;

    /**
     * Switches to the WebView and hides the YouTube player, so only one of the two shows the
     * content at a time.
     */
    private void displayContent(ContentPageResponse contentPageResponse) {
        playerView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String html = buildVideoHtml(this, contentPageResponse.getContent());
        // The empty base URL and history URL mean the HTML is loaded without an origin or a
        // history entry of its own.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }


    private void initPlayer() {
        try {
            // The result arrives through this activity's OnInitializedListener callbacks. Any
            // exception thrown here is swallowed, so the screen stays open without a player.
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        } catch (Exception ignored) {

        }
    }

    // Shows a five second countdown before the next item starts
    private void startNextCountdown() {
        // onFinish uses the adapter, so no countdown starts without one.
        if (pageAdapter == null) return;

        // Runs for 5000 ms with a tick every 1000 ms. Integer division truncates, so a tick at
        // 4999 ms shows 4.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Visibility is reapplied on every tick, not just once.
                playerView.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.VISIBLE);
                // Only the letters t, p or q, in any case, choose the Doc, PDF or Test text. Any
                // other value, including empty, shows the video text. deepLinkUrl must not be null
                // here.
                if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("t"))
                    countDownTimerText.setText("Next Doc Starting  in\n" + millisUntilFinished / 1000);
                else if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("p"))
                    countDownTimerText.setText("Next PDF Starting  in\n" + millisUntilFinished / 1000);
                else if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("q"))
                    countDownTimerText.setText("Next Test Starting  in\n" + millisUntilFinished / 1000);
                else
                    countDownTimerText.setText("Next Video Starting  in\n" + millisUntilFinished / 1000);

            }

            @Override
            public void onFinish() {
                playerView.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);
                countDownTimerText.setText("Finished");
                savedScrollY = 0;

                // The flag is set before notifyDataSetChanged so that rebound rows see the
                // finished state.
                pageAdapter.setCountdownFinished(true);
                pageAdapter.notifyDataSetChanged();
            }

        }.start();
    }



    private void showDownloadDialog() {
        // Each call replaces the field, and the button listeners read the field, so they always
        // act on the newest dialog.
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        DownloadDialogBinding navHeaderBinding = DownloadDialogBinding.inflate(getLayoutInflater());
        LinearLayout v = navHeaderBinding.getRoot();
        dialog.setContentView(v);

        navHeaderBinding.btnUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.setUpgradeSource(ContentPageActivity.this, "Content Download button");
                analytics.logEvent("DocScr_download_btn_upgrade_click", null);
                Bundle bundle = new Bundle();
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Content Download Button");
                // The id is added only for a non-empty content id, as "did=" followed by that id.
                if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getConId()))
                    bundle.putString("id", "did=" + contentResponse.getConId());

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                // REORDER_TO_FRONT is used only when REORDER_TASKS is granted. It brings a running
                // subscription screen forward instead of stacking a new one.
                if (ContextCompat.checkSelfPermission(ContentPageActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);

            }
        });

        navHeaderBinding.btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();


            }
        });


        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // Showing a dialog on a finishing or destroyed activity fails, so it is skipped there.
            // Any remaining exception is printed and ignored.
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pauses the WebView through reflection
    private void pauseWebView() {
        try {
            // onPause is looked up by name and invoked on webView. Any failure, including a null
            // webView, is printed and ignored.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Poor maps to 1, average to 3 and excellent to 5. Only excellent submits here. Poor and
     * average open the comment box instead, and other ids change nothing.
     */
    private void onRatingChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rbPoor1:
                ratingValue = 1;
                llRatingShown.setVisibility(View.GONE);
                comment1Layout.setVisibility(View.VISIBLE);
                feedbackInput.requestFocus();
                break;

            case R.id.rbAverage1:
                ratingValue = 3;

                llRatingShown.setVisibility(View.GONE);
                comment1Layout.setVisibility(View.VISIBLE);
                feedbackInput.requestFocus();
                break;
            case R.id.rbExcellent1:
                comment1Layout.setVisibility(View.GONE);
                ratingValue = 5;

                boolean isAppRated = getSharedPreferences("apprater", 0)
                        .getBoolean("play_store_rated", false);

                // Ask for a Play Store rating only if the app has not been rated yet
                if (!isAppRated) {
                    cvRatingAlt.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    // contentType "c" or "v" counts as the video screen and anything else as the
                    // document screen. It must not be null.
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v"))
                        bundle.putString("Screen_Name", "Document Screen");
                    else
                        bundle.putString("Screen_Name", "Video Screen");
                    analytics.logEvent("PlayStore_Rating_Shown", bundle);
                    llRatingShown.setVisibility(View.GONE);
                } else {
                    Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                    cardTopA.setVisibility(View.GONE);
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v"))
                        analytics.logEvent("DocScr_share_after_rating", null);
                    else
                        analytics.logEvent("VidScr_share_after_rating", null);
                    showShareDialog();
                }
                // Runs after either branch, with an empty comment.
                submitRating(ratingValue, "", false);
                break;

        }

    }
}
