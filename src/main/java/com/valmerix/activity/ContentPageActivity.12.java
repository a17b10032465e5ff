package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.databinding.DownloadDialogBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CacheHelper;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, View.OnClickListener, LifecycleOwner {

    private SharedPreferences prefs;
    private UserCacheManager userSession;
    private ContentPageResponse contentResponse;
    private boolean isSubscribed;

    // UI Components
    private RelativeLayout rootLayout, headerLayout;
    private ProgressWheel progressWheel;
    private NestedScrollView scrollView;
    private LinearLayout actionsLayout, bookmarkLayout, disclaimerLayout, bottomLayout, optionsLayout;
    private CardView actionCard, aboutTextCard;
    private TextView pdfTitle, headerText, bookmarkText, ratingPdfText;

    // WebView
    private WebView webView2;

    private ImageView shareIcon, nextLayout;

    // Content Data
    private String categoryId, categoryName, contentType, deepLinkUrl;
    private ArrayList<Content> contentItems;
    private ArrayList<ForumPost> forumPosts;
    int position;

    private boolean flagC;

    // Dialogs
    AlertDialog alertDialog;
    private View answerView;
    private ContentAdapter2 contentAdapter;

    // Counters
    private int currentPosition2;
    private int correctCount, attemptCount;

    private String lastQuery;

    private Dialog dialog;

    private LinearLayout downloadLayout;

    private TextView saveText2;
    private ImageView imageI;

    FirebaseAnalytics analytics;

    private LinearLayout cvRatingAlt;
    private LinearLayout llRatingShown;
    private CardView cardTopA, cardTopB;
    private EditText feedbackInput;
    private View divider;
    private int ratingValue;
    private LinearLayout layoutCardAB, comment1Layout, layoutCardY, comment2Layout, layoutCardAT, layoutCardAP, discussLayout;
    private EditText comment2Edit;

    // Night mode
    private boolean isDarkMode;

    private CountDownTimer countDownTimer;
    private final Runnable hideControlsRunnable;

    /**
     * Dispatches every click on this screen by view id. contentType "c" or "v" logs under video
     * names and anything else under document names, so contentType, analytics, prefs and
     * userSession must be set before the first click.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            cardTopA.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Dismiss", bundle);
        }else if(id == R.id.ivClose2) {
            cardTopB.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Dismiss", bundle);
        } else if (id == R.id.tvRate) {
            // Asks the scroll view to bring the rating card into view as it is shown.
            scrollView.requestChildFocus(cardTopA, cardTopA);
            comment1Layout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.GONE);
            cardTopA.setVisibility(View.VISIBLE);
            llRatingShown.setVisibility(View.VISIBLE);

            analytics.logEvent("VidScr_rating_click", null);
            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Shown", bundle);

        } else if (id == R.id.tvOkay1 || id == R.id.tvOkay2) {
            Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
            cardTopB.setVisibility(View.GONE);
            cardTopA.setVisibility(View.GONE);

            // Mode 0 is MODE_PRIVATE. The rated flag is stored before the store opens.
            SharedPreferences.Editor editor = getSharedPreferences("apprater", 0).edit();
            editor.putBoolean("play_store_rated", true);
            editor.apply();

            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("PlayStore_Rating_Given", bundle);

            AppUtils.openPlayStore(this);
        } else if (id == R.id.tvNotNow1 || id == R.id.tvNotNow2) {
            // Hides every rating card, whichever "not now" button was pressed.
            cvRatingAlt.setVisibility(View.GONE);
            cardTopA.setVisibility(View.GONE);
            layoutCardAB.setVisibility(View.GONE);
            cardTopB.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("PlayStore_Rating_Dismiss", bundle);
        } else if (id == R.id.tvSubmit1) {
            cardTopA.setVisibility(View.GONE);
            // Feedback is trimmed before it is submitted with the current ratingValue.
            submitRating(ratingValue, feedbackInput.getText().toString().trim(), false);
            llRatingShown.setVisibility(View.VISIBLE);
            comment1Layout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this, cardTopA);

        } else if (id == R.id.tvSubmit2) {
            comment1Layout.setVisibility(View.GONE);
            cardTopB.setVisibility(View.GONE);
            submitRating(ratingValue, comment2Edit.getText().toString().trim(), false);
            layoutCardY.setVisibility(View.VISIBLE);
            comment2Layout.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this, cardTopB);

        } else if (id == R.id.llNeedVideo || id == R.id.llNeed) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_need_something_click", null);
            } else {
                analytics.logEvent("DocScr_need_something_click", null);
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
            RelativeLayout linearLayout = dialogView.findViewById(R.id.rlLayout);
            final ProgressWheel progressWheel = dialogView.findViewById(R.id.progress_wheel);
            RadioGroup rgType = dialogView.findViewById(R.id.rgType);
            EditText topicET = dialogView.findViewById(R.id.etTopicName);
            // The topic field gets three lines and the separate message field is hidden.
            topicET.setMinLines(3);
            EditText msgET = dialogView.findViewById(R.id.etMessage);
            msgET.setVisibility(View.GONE);
            TextView typeText = dialogView.findViewById(R.id.tvType);
            TextView tvTopicLabel = dialogView.findViewById(R.id.tvTopicLabel);
            // Picking a type hides the prompt and the radio group, so the choice cannot be changed
            // in this dialog. An id not listed leaves the label as it was.
            rgType.setOnCheckedChangeListener((radioGroup, id1) -> {
                typeText.setVisibility(View.GONE);
                rgType.setVisibility(View.GONE);
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.rbDocument:
                        tvTopicLabel.setText("Needed a Document for:");
                        break;
                    case R.id.rbTest:
                        tvTopicLabel.setText("Needed a Test for:");
                        break;
                    case R.id.rbVideo:
                        tvTopicLabel.setText("Needed a Video for:");
                        break;
                }
                tvTopicLabel.setVisibility(View.VISIBLE);
                topicET.setVisibility(View.VISIBLE);

            });

            // answerView is a field that each dialog reassigns, so the listeners refer to the
            // overlay of the dialog opened most recently.
            answerView = dialogView.findViewById(R.id.trans_overlay);
            answerView.setOnClickListener(view1 -> {
                // A tap on the overlay clears only when something is selected; otherwise the tap
                // does nothing.
                if (selectedTexts.size() != 0) {
                    linearLayout.setVisibility(View.GONE);
                    selectedTexts.clear();
                    contentItems.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
            });

            RecyclerView recyclerView = dialogView.findViewById(R.id.rvSuggestions);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Both dialogs bind the same contentAdapter and clear the same selectedTexts,
            // contentItems and forumPosts fields, so the listeners below reset that shared state.
            recyclerView.setAdapter(contentAdapter);
            topicET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Search once a word has been finished with a space
                    if(editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                        String query = editable.toString().trim();
                        // Skips a repeat search for the same query, ignoring case. lastQuery must
                        // be non-null here.
                        if(!lastQuery.equalsIgnoreCase(query)) {

                            searchContent(query, linearLayout, progressWheel);
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        lastQuery = "";
                        contentItems.clear();
                        selectedTexts.clear();
                        contentAdapter.refresh();
                        answerView.setVisibility(View.GONE);
                    }
                }
            });

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton("Submit",null)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();

            // Returning true consumes every key passed to this listener. Back therefore clears the
            // suggestions without closing the dialog, which setCancelable(false) also prevents.
            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    linearLayout.setVisibility(View.GONE);
                    selectedTexts.clear();
                    contentItems.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
                return true;
            });
            alertDialog.setOnShowListener(new TypeDialogShowListener(rgType, topicET));
            // Resets the shared suggestion state however the dialog closes, so the next dialog
            // starts empty.
            alertDialog.setOnDismissListener(dialog -> {
                linearLayout.setVisibility(View.GONE);
                contentItems.clear();
                selectedTexts.clear();
                contentAdapter.refresh();
                answerView.setVisibility(View.GONE);
            });

            // Showing a dialog on a finishing or destroyed activity throws, so it is guarded and
            // any exception is caught.
            try {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();

                    // AlertDialog buttons exist only after show(), so styling has to follow it.
                    styleDialogButtons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.llAskVideo || id == R.id.llAsk) {
            UserData user = userSession.getUserData();
            // A null user counts as unverified. The early return also skips the analytics event.
            if(user == null || !user.isMobileVerified()) {
                CacheHelper.showMobileVerifyDialog(this, "");
                return;
            }
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_ask_ques_click", null);
            } else {
                analytics.logEvent("DocScr_ask_ques_click", null);
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_related_question, null);
            EditText etQuestion = dialogView.findViewById(R.id.etQuestion);
            TextView tvRelated = dialogView.findViewById(R.id.tvRelatedContent);
            // The related title is shown only once the content response has loaded.
            if (contentResponse != null) {
                String related = "<b>Related:</b> " + contentResponse.getTitle();
                tvRelated.setText(AppUtils.fromHtml(related));
            }

            answerView = dialogView.findViewById(R.id.trans_overlay);
            answerView.setOnClickListener(view1 -> {
                if (selectedTexts.size() != 0) {
                    selectedTexts.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
            });

            RecyclerView recyclerView = dialogView.findViewById(R.id.rvSuggestions);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(contentAdapter);
            etQuestion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Search once a word has been finished with a space
                    if(editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                        String query = editable.toString().trim();
                        if(!lastQuery.equalsIgnoreCase(query)) {

                            searchSimilarQuestions(query);
                        }
                    } else {
                        lastQuery = "";
                        forumPosts.clear();
                        selectedTexts.clear();
                        contentAdapter.refresh();
                        answerView.setVisibility(View.GONE);
                    }
                }
            });

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton("Submit", null)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();

            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    selectedTexts.clear();
                    contentItems.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
                return true;
            });

            alertDialog.setOnShowListener(new QuestionDialogShowListener(etQuestion));
            alertDialog.setOnDismissListener((dialog) -> {
                forumPosts.clear();
                selectedTexts.clear();
                contentAdapter.refresh();
                answerView.setVisibility(View.GONE);
            });

            try {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                    styleDialogButtons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.llUnlockAll) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_Unlock_all_infinity_ad", null);
            } else{
                analytics.logEvent("DocScr_Unlock_all_infinity_ad", null);
            }
            AppUtils.logSubscriptionSource(this, "Content Page Unlock option");
            Bundle bundle = new Bundle();
            bundle.putString("catId",categoryId);
            bundle.putString("catName", categoryName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "Content Page Unlock option");
            // The id extra is added only when a content id exists, in the form "did=<conId>".
            if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getConId()))
                bundle.putString("id", "did=" + contentResponse.getConId());

            Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            // Reorder-to-front is set only when REORDER_TASKS is granted. setFlags replaces any
            // flags already on the intent.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
        } else if (id == R.id.llShareWithFriends) {
            analytics.logEvent("DocScr_share_click", null);
            // currentPosition2 == 1 is already odd, so odd positions get the share dialog and even
            // ones, including 0, get the referral dialog. For example, 3 shares and 4 refers.
            if (currentPosition2 == 1 || currentPosition2 % 2 != 0) {
                showShareDialog2();
            } else {
                showReferralDialog();
            }

        } else if (id == R.id.tvReport2 || id == R.id.tvReport) {
            UserData user = userSession.getUserData();
            if(user == null || !user.isMobileVerified()) {
                CacheHelper.showMobileVerifyDialog(this, "");
                return;
            }

            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_report_problem_click", null);
            } else {
                analytics.logEvent("DocScr_report_problem_click", null);
            }
            showOptionsDialog();

        } else if (id == R.id.llSave) {
            // flagC is the saved state shared with tvBookmark. The UI flips before the add or
            // remove call.
            if (!flagC) {
                flagC = true;
                analytics.logEvent("DocScr_Save_click", null);
                imageI.setImageResource(R.drawable.ic_done_gray_24dp);
                saveText2.setText(R.string.saved_to_my_list);
                addToSavedList2();
            } else {
                flagC = false;
                saveText2.setText(R.string.save_to_my_list);
                imageI.setImageResource(R.drawable.ic_save_to_my_list);
                removeFromSavedList2();
            }
        } else if (id == R.id.llDownload) {
            analytics.logEvent("DocScr_download_btn_click", null);
            // Non-subscribers get the download prompt. Subscribers get the download dialog and
            // selectable content.
            if (!isSubscribed) {
                showDownloadDialog();
            } else {
                dialog = new Dialog(this);
                final DownloadDialogBinding binding = DownloadDialogBinding.inflate(getLayoutInflater());
                dialog.setCancelable(true);

                RelativeLayout layout = binding.getRoot();
                dialog.setContentView(layout);

                binding.closeButton.setOnClickListener(view1 -> dialog.dismiss());

                // getWindow() can be null. The transparent background lets the layout's own shape
                // show.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                try {
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                webView2.setLongClickable(true);
                // Returning false leaves the WebView's own long-press handling in place.
                webView2.setOnLongClickListener(view1 -> false);
                pdfTitle.setTextIsSelectable(true);
            }

        } else if (id == R.id.cvViewMoreOthers) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_Options_view_more", null);
            } else {
                analytics.logEvent("DocScr_Options_view_more", null);
            }
            actionCard.setVisibility(View.GONE);
            cardTopA.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The disclaimer shows only for "v". The about card shows for every type except "p".
            if(contentType.equalsIgnoreCase("v")) {
                disclaimerLayout.setVisibility(View.VISIBLE);
            } else {
                disclaimerLayout.setVisibility(View.GONE);
            }
            if(!contentType.equalsIgnoreCase("p")) {
                aboutTextCard.setVisibility(View.VISIBLE);
            } else {
                aboutTextCard.setVisibility(View.GONE);
            }
        } else if (id == R.id.fabDownload) {
            // Subscribers are sent to the store page. When no activity resolves the VIEW intent, a
            // toast shows instead.
            if (!isSubscribed) {
                showDownloadDialog();
            } else {
                ConfirmDialog.getInstance(this).showDialog(null,
                        "To use this feature, please switch to our main app",
                        getString(R.string.okay), getString(R.string.cancel), false,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {

                            }

                            @Override
                            public void onPositiveClick() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        } else if (id == R.id.tvShare) {
            AppUtils.logShareSource(this, "Content Screen Video Share");
            if (currentPosition2 == 1 || currentPosition2 % 2 != 0) {
                showShareDialog2();
            } else {
                showReferralDialog();
            }
            analytics.logEvent("VidScr_share_click", null);
        } else if (id == R.id.tvBookmark) {
            // Same toggle as llSave, and bookmarkText is also updated. The icon depends on
            // isDarkMode.
            if (!flagC) {
                flagC = true;
                bookmarkText.setText(R.string.saved);
                if (!isDarkMode)
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_filled_20dp, 0, 0);
                else  bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_filled_white_20dp, 0, 0);

                analytics.logEvent("VidScr_save_button_click", null);
                imageI.setImageResource(R.drawable.ic_done_gray_24dp);
                saveText2.setText(R.string.saved_to_my_list);
                addToSavedList2();
            } else {
                flagC = false;
                bookmarkText.setText(R.string.save);
                saveText2.setText(R.string.save_to_my_list);
                imageI.setImageResource(R.drawable.ic_save_to_my_list);
                if (!isDarkMode)
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
                else
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);

                removeFromSavedList2();
            }
        } else if (id == R.id.cvCorrectQuestions) {
            analytics.logEvent("DocScr_correct_answer_level_attempt", null);
            // Fewer than 4 correct answers opens recommended tests; 4 or more opens unattempted
            // tests.
            if (correctCount < 4)
                startActivity(new Intent(this, RecommendedTestActivity.class));
            else startActivity(new Intent(this, UnAttemptedTestActivity.class));
        } else if (id == R.id.llBackToCourseVideo) {
            analytics.logEvent("VidScr_back_to_course", null);
            finish();
        } else if (id == R.id.ivShare) {
            AppUtils.logShareSource(this, "Content Screen Text Share");
            analytics.logEvent("DocScr_topright_Share", null);
            // The referral dialog appears on the first five taps, counts 0 to 4, and the count is
            // persisted. At count 4 the dialog shows and 5 is stored; the next tap shares instead.
            // This local name shadows the dialog field.
            int dialog = prefs.getInt("referral_dialog_count", 0);
            if (dialog < 5) {
                prefs.edit().putInt("referral_dialog_count", dialog + 1).apply();
                showReferralDialog();

            } else if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
                String deepLink = contentResponse.getDeepLink();
                captureScreenshot(0, deepLink);
            } else generateDeepLink(0, 12);

        } else if (id == R.id.ivPrevious) {
            openPreviousContent();
        } else if (id == R.id.ivNext) {
            openNextContent();
        } else if (id == R.id.fabShare) {
            AppUtils.logShareSource(this, "Content Screen PDF Top");
            analytics.logEvent("DocScr_topright_Share", null);
            // Shares the referral count with ivShare, so taps on either button count toward the
            // same limit of five.
            int dialog = prefs.getInt("referral_dialog_count", 0);
            if (dialog < 5) {
                prefs.edit().putInt("referral_dialog_count", dialog + 1).apply();
                showReferralDialog();

            } else if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
                String deepLink = contentResponse.getDeepLink();
                shareContent(0, deepLink);
            } else generateDeepLink(0,14);

        } else if (id == R.id.ivGoToLearnTab) {
            // Opens the home screen on tab index 0 and finishes this screen, then logs which
            // activity closed.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_index", 0);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
            finish();

            Bundle bundle = new Bundle();
            bundle.putString("Activity", ContentPageActivity.class.getSimpleName());
            analytics.logEvent("MaxLimit_popup_cancel", bundle);
        } else if (id == R.id.ivUserImage || id == R.id.tvUserName ||
                id == R.id.ivTextUserImage || id == R.id.tvTextUserName) {
            // A profile opens only when the content has a non-empty user id.
            if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getUserId())) {
                ContentNavigator.openUserProfile(this, contentResponse.getUserId());
            }
        }
    }

    private ArrayList<String> selectedTexts;
}
