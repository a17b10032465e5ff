package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.humanities.R;
import com.valmerix.util.DebugLog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;

/**
 * Lint's ApplySharedPref warning, which flags SharedPreferences.Editor.commit() where apply()
 * could be used, is silenced for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, LifecycleOwner {
    /**
     * Log tag; SelectionBridge also uses it, which works because it is a static field.
     */
    private static final String  TAG = ContentPageActivity.class.getSimpleName();
    /**
     * Holds 1, 3 or 5, set by onRatingChanged2; any other radio id leaves it unchanged.
     */
    private int ratingValue;
    FirebaseAnalytics analytics;
    /**
     * Re-rendered by applyThemeColors so a page drawn in the old theme picks up the new colors;
     * may be null.
     */
    private ContentPageResponse cachedResponse;
    /**
     * Scroll offset captured in onNightModeChanged at the moment the theme switch is toggled.
     */
    private int          savedScrollY;
    /**
     * Selects the branch in applyThemeColors and is passed on to pageAdapter.
     */
    private boolean      isDarkMode;
    private SwitchCompat fullScreenSwitch;
    
    private File cacheFile;
    private ContentAdapter pageAdapter;
    /**
     * Once-only flag for checkOptionsVisible: set true the first time the options row is seen and
     * never cleared there, so the event fires at most once while it stays true.
     */
    private boolean        fullscreen;
    private TextView       backToCourseVideoText;
    private TextView       optionText;
    private ImageView      askIcon;
    private ImageView      askImage;
    private TextView       expandText;
    private CardView       cardShare;
    private RelativeLayout contentLayout1;
    private TextView       needText;
    private ImageView      infinityIcon;
    private RelativeLayout contentLayout2;
    private TextView       likeText;
    private LinearLayout   optionsLayout;
    private WebView        webView2;
    private RelativeLayout contentLayout3;
    private ImageView      needVideoIcon;
    private EditText       feedbackInput;
    
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    
    private TextView       descriptionText2;
    
    private RadioButton    excellentRadio1;
    private RadioGroup     ratingGroup;
    
    private TextView       authorText2;
    private TextView       rateText;
    
    private TextView       headerText;
    private TextView       layoutTitleText;
    private RelativeLayout layoutPage;
    
    private RelativeLayout layoutVideo;
    private LinearLayout   ratingLayout;
    private LinearLayout   comment2Layout;
    private LinearLayout   playStoreRatingLayout;
    private TextView       emptyText;
    private TextView       headingText;
    private LinearLayout   nextLayout;
    
    private TextView       errorText;
    private TextView       authorLabel;
    
    private TextView       needVideoText;
    private ImageView      downloadIcon;
    private TextView       saveText2;
    private String         courseName;
    private String         contentName;
    private TextView       downloadText;
    private TextView       downloadText2;
    
    private RelativeLayout headerLayout;
    private TextView       tagText;
    private ImageView      reportIcon;
    private TextView       shareText;
    private ImageView      needIcon;
    private ImageView      backToCourseVideoImage;
    private ImageView      logoImage;
    private ImageView      secondLogoImage;
    private ImageView      shareIcon;
    private ImageView      saveIcon;
    private ImageView      contentImage;
    private LinearLayout   reportLayout;
    
    private TextView       footerText;
    private RadioButton    averageRatingButton;
    
    private TextView       firstText;
    private TextView       countDownTimerText;
    private TextView       actionButton;
    private TextView       textQuestionAction;
    private TextView       ratingView;
    private TextView       durationText;
    private TextView       nextButtonText;
    private TextView       courseTitleView;
    private TextView       askText;
    private TextView       linkText;
    private TextView       shareHeaderText;
    private TextView       shareValmeRixText;
    private TextView       reportText2;
    private TextView       disclaimerLabelText;
    private TextView       disclaimerText;
    
    private TextView       saveText;
    private TextView       titleText;
    private String         contentType;
    
    private TextView       bookmarkText;
    private RadioButton    answerRadio;
    
    private TextView       descriptionText;
    private RelativeLayout feedbackContainer;
    private TextView       authorText;
    
    private CardView       cardRelated;
    private CardView       actionCard;
    private CardView       aboutTextCard;
    private CardView       topCard;
    private CardView       ratingCard;
    private LinearLayout   llRatingShown;
    private LinearLayout   bottomContainer;
    private LinearLayout   disclaimerLayout;
    private View           divider;


    public static class SelectionBridge {
        @JavascriptInterface
        public void callback(String selection) {
            DebugLog.log(TAG, "SELECTION 1111:" + selection);
        }
    }
    /**
     * Applies every theme-dependent color and drawable, picking one branch from isDarkMode. Every
     * view field must already be bound; a null field throws. Each branch must set the same views,
     * or a view keeps the look of the previous mode after a toggle.
     */
    private void applyThemeColors() {
        // Colors are resolved once per call, so a change to the color resources takes effect the
        // next time this runs.
        final int pure_black =
                ContextCompat.getColor(this,
                        R.color.pure_black_only);
        final int skill_tree_bg =
                ContextCompat.getColor(this,
                        R.color.almost_black_only);
        final int white =
                ContextCompat.getColor(this,
                        R.color.text_color_white);
        final int black =
                ContextCompat.getColor(this,
                        R.color.default_textview);
        final int skill_tree_text_black_or_white =
                ContextCompat.getColor(this,
                        R.color.darkest_blue_new_white);
        final int colorGrey =
                ContextCompat.getColor(this,
                        R.color.gray_light);
        final int hintColor =
                ContextCompat.getColor(this, R.color.grey_text_new);
        int whiteOnly =
                ContextCompat.getColor(this, R.color.colorPrimaryOnly);
        int backgroundColor =
                ContextCompat.getColor(this, R.color.blue_dark_mode);
        if (isDarkMode) {
            countDownTimerText.setTextColor(black);
            contentLayout3.setBackgroundColor(backgroundColor);
            firstText.setTextColor(skill_tree_bg);
            headingText.setTextColor(white);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            secondLogoImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            headerLayout.setBackgroundColor(pure_black);
            layoutVideo.setBackgroundColor(pure_black);
            headerText.setTextColor(white);
            errorText.setTextColor(white);
            actionButton.setTextColor(backgroundColor);
            actionButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.button_rounded_corner_blue_border_2dp_darkmode, null));
            feedbackInput.setHintTextColor(white);
            // mutate() gives this EditText its own copy of the background drawable, so the tint
            // does not spread to other views that share the same drawable state.
            feedbackInput.getBackground().mutate().setColorFilter(
                    getResources().getColor(R.color.blue_dark_mode),
                    PorterDuff.Mode.SRC_ATOP);
            feedbackInput.setTextColor(white);
            needVideoText.setTextColor(white);
            backToCourseVideoText.setTextColor(white);
            optionText.setTextColor(white);
            shareIcon.setImageResource(R.drawable.ic_share_with_background_dark_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_dark_mode);
            saveIcon.setImageResource(R.drawable.ic_save_to_my_list_dark_mode);
            askImage.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            infinityIcon.setImageResource(R.drawable.ic_infinity_dark_blue_dark_mode);
            reportIcon.setImageResource(R.drawable.ic_report_with_background_dark_mode);
            needIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            needVideoIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new_white);
            cardRelated.setBackgroundColor(pure_black);
            contentLayout2.setBackgroundColor(pure_black);
            layoutTitleText.setTextColor(white);
            textQuestionAction.setTextColor(white);
            authorLabel.setTextColor(white);
            actionCard.setBackgroundColor(pure_black);
            expandText.setTextColor(white);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_white_9dp, 0);
            authorText2.setTextColor(white);
            descriptionText2.setTextColor(white);
            downloadText2.setTextColor(white);
            tagText.setTextColor(white);
            ratingView.setTextColor(white);
            durationText.setTextColor(white);
            aboutTextCard.setBackgroundColor(pure_black);
            feedbackContainer.setBackgroundColor(pure_black);
            ratingGroup.setBackgroundColor(pure_black);
            llRatingShown.setBackgroundColor(pure_black);
            excellentRadio1.setTextColor(white);
            averageRatingButton.setTextColor(white);
            answerRadio.setTextColor(white);
            excellentRadio1.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            averageRatingButton.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            answerRadio.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            topCard.setBackgroundColor(pure_black);

            emptyText.setTextColor(white);
            nextButtonText.setTextColor(white);
            nextButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);
            cardShare.setBackgroundColor(pure_black);
            contentLayout1.setBackgroundColor(pure_black);
            swipeRefresh.setBackgroundColor(pure_black);
            layoutPage.setBackgroundColor(pure_black);
            scrollView.setBackgroundColor(pure_black);
            courseTitleView.setBackgroundColor(pure_black);
            titleText.setTextColor(white);
            courseTitleView.setTextColor(white);
            bottomContainer.setBackgroundColor(pure_black);
            // Repeats the background already set above with the same color; the result is
            // unchanged.
            layoutPage.setBackgroundColor(pure_black);
            divider.setBackgroundColor(pure_black);
            nextLayout.setBackgroundColor(pure_black);
            likeText.setTextColor(white);
            optionsLayout.setBackgroundColor(pure_black);
            downloadText.setTextColor(white);
            saveText2.setTextColor(white);
            footerText.setTextColor(white);
            reportLayout.setBackgroundColor(pure_black);
            descriptionText.setTextColor(white);
            authorText.setTextColor(white);
            askText.setTextColor(white);
            needText.setTextColor(white);
            linkText.setTextColor(white);
            shareHeaderText.setTextColor(white);
            shareValmeRixText.setTextColor(white);
            shareValmeRixText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_white_40dp, 0, 0);
            saveText.setTextColor(white);
            shareText.setTextColor(white);
            bookmarkText.setTextColor(white);
            rateText.setTextColor(white);
            reportText2.setTextColor(white);
            shareText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_dark_mode, 0, 0);
            bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_dark_mode, 0, 0);
            reportText2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_dark_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(pure_black);
            disclaimerLabelText.setTextColor(white);
            disclaimerText.setTextColor(white);
            // The label names the action the switch performs next: in dark mode it offers to turn
            // night mode off.
            fullScreenSwitch.setText(R.string.turn_off_night_mode);
            fullScreenSwitch.setTextColor(white);
            fullScreenSwitch.setBackgroundResource(R.drawable.button_rounded_corner_black);
        } else {
            countDownTimerText.setTextColor(skill_tree_bg);
            contentLayout3.setBackgroundColor(whiteOnly);
            firstText.setTextColor(white);
            headingText.setTextColor(skill_tree_bg);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            secondLogoImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            layoutVideo.setBackgroundColor(white);
            headerText.setTextColor(pure_black);
            headerLayout.setBackgroundColor(white);
            errorText.setTextColor(pure_black);
            actionButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.button_rounded_corner_blue_border_2dp_lightmode, null));
            actionButton.setTextColor(whiteOnly);
            // The hint color set here is replaced by the pure black set further down, which is the
            // one that shows.
            feedbackInput.setHintTextColor(hintColor);
            feedbackInput.setTextColor(pure_black);
            // Same mutate() reason as in the dark branch; without it the grey filter could tint
            // shared copies of the background.
            feedbackInput.getBackground().mutate().setColorFilter(
                    getResources().getColor(R.color.grey),
                    PorterDuff.Mode.SRC_ATOP);
            needVideoText.setTextColor(skill_tree_bg);
            backToCourseVideoText.setTextColor(skill_tree_bg);
            optionText.setTextColor(skill_tree_bg);
            shareIcon.setImageResource(R.drawable.ic_share_with_background_light_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_light_mode);
            saveIcon.setImageResource(R.drawable.ic_save_to_my_list_light_mode);
            askImage.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            infinityIcon.setImageResource(R.drawable.ic_infinity_dark_blue_light_mode);
            reportIcon.setImageResource(R.drawable.ic_report_with_background_light_mode);
            needIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            needVideoIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new);
            cardRelated.setBackgroundColor(white);
            contentLayout2.setBackgroundColor(white);
            layoutTitleText.setTextColor(skill_tree_bg);
            textQuestionAction.setTextColor(skill_tree_bg);
            authorLabel.setTextColor(skill_tree_bg);
            actionCard.setBackgroundColor(white);
            expandText.setTextColor(skill_tree_bg);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black, 0);
            authorText2.setTextColor(skill_tree_bg);
            descriptionText2.setTextColor(skill_tree_bg);
            downloadText2.setTextColor(skill_tree_bg);
            tagText.setTextColor(skill_tree_bg);
            ratingView.setTextColor(skill_tree_bg);
            aboutTextCard.setBackgroundColor(white);
            llRatingShown.setBackgroundColor(white);
            feedbackContainer.setBackgroundColor(white);
            ratingGroup.setBackgroundColor(white);
            excellentRadio1.setTextColor(pure_black);
            averageRatingButton.setTextColor(pure_black);
            answerRadio.setTextColor(pure_black);
            excellentRadio1.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            averageRatingButton.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            answerRadio.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            topCard.setBackgroundColor(white);
            feedbackInput.setTextColor(pure_black);
            feedbackInput.setHintTextColor(pure_black);
            feedbackInput.setHighlightColor(skill_tree_text_black_or_white);
            emptyText.setTextColor(pure_black);
            nextButtonText.setTextColor(skill_tree_bg);
            // This branch uses setCardBackgroundColor, while the dark branch calls
            // setBackgroundColor on the same card.
            cardShare.setCardBackgroundColor(white);
            contentLayout1.setBackgroundColor(white);
            swipeRefresh.setBackgroundColor(white);
            // Replaced further down by the off-white background, which is the color that stays.
            layoutPage.setBackgroundColor(white);
            scrollView.setBackgroundColor(white);
            courseTitleView.setBackgroundColor(white);
            titleText.setTextColor(skill_tree_bg);
            courseTitleView.setTextColor(hintColor);
            bottomContainer.setBackgroundColor(white);
            layoutPage.setBackgroundColor(ContextCompat.getColor(this, R.color.off_white_light));
            divider.setBackgroundColor(colorGrey);
            nextLayout.setBackgroundColor(white);
            likeText.setTextColor(skill_tree_bg);
            nextButtonText.setTextColor(skill_tree_bg);
            nextButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
            optionsLayout.setBackgroundColor(white);
            downloadText.setTextColor(pure_black);
            saveText2.setTextColor(pure_black);
            footerText.setTextColor(skill_tree_bg);
            reportLayout.setBackgroundColor(white);
            descriptionText.setTextColor(skill_tree_bg);
            authorText.setTextColor(skill_tree_bg);
            askText.setTextColor(skill_tree_bg);
            needText.setTextColor(skill_tree_bg);
            linkText.setTextColor(skill_tree_bg);
            shareHeaderText.setTextColor(skill_tree_bg);
            shareValmeRixText.setTextColor(black);
            shareValmeRixText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_almost_black_40dp, 0, 0);
            saveText.setTextColor(black);
            shareText.setTextColor(pure_black);
            bookmarkText.setTextColor(pure_black);
            rateText.setTextColor(pure_black);
            reportText2.setTextColor(pure_black);
            durationText.setTextColor(pure_black);
            shareText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_light_mode, 0, 0);
            bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_light_mode, 0, 0);
            reportText2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_light_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(white);
            disclaimerLabelText.setTextColor(skill_tree_bg);
            disclaimerText.setTextColor(skill_tree_bg);
            fullScreenSwitch.setText(R.string.turn_on_night_mode);
            fullScreenSwitch.setTextColor(pure_black);
            fullScreenSwitch.setBackgroundResource(R.drawable.button_rounded_corner_white);
        }
        // cachedResponse is checked first, so contentType is only read when a response exists;
        // contentType must then be non-null. Only content of type "t" is re-rendered.
        if (cachedResponse != null && contentType.equalsIgnoreCase("t")) {
            renderResponse(cachedResponse);
        }
        // Rows already bound keep their old colors until notifyDataSetChanged rebinds them with
        // the new flag.
        if (pageAdapter != null) {
            pageAdapter.setDarkMode(isDarkMode);
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the second rating group to a score: rbPoor2 is 1, rbAverage2 is 3, rbExcellent2 is 5.
     * Any other id does nothing.
     */
    private void onRatingChanged2(RadioGroup group, int radioId) {
        // Average and poor only swap the rating row for the comment row; nothing is submitted in
        // these branches.
        if (radioId == R.id.rbAverage2) {
            ratingValue = 3;
            ratingLayout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.VISIBLE);
        } else if (radioId == R.id.rbPoor2) {
                ratingValue = 1;
                ratingLayout.setVisibility(View.GONE);
                comment2Layout.setVisibility(View.VISIBLE);
            } else if (radioId == R.id.rbExcellent2) {
                ratingValue = 5;
                // Mode 0 is Context.MODE_PRIVATE. A missing "play_store_rated" key counts as not
                // yet rated.
                boolean ratedOnStore = getSharedPreferences(
                        "apprater", 0).getBoolean("play_store_rated",
                        false);
                // Users who have not rated on the store get the store prompt. The rating row is
                // hidden but the card stays.
                if (!ratedOnStore) {
                    playStoreRatingLayout.setVisibility(View.VISIBLE);
                    Bundle b = new Bundle();
                    b.putString("Screen_Name", "Document Screen");
                    analytics.logEvent("PlayStore_Rating_Shown", b);
                    ratingLayout.setVisibility(View.GONE);
                } else {
                    // Already rated on the store: thank the user, hide the whole rating card and
                    // offer sharing instead.
                    Toast.makeText(
                            this,
                            R.string.feedback_success_message,
                            Toast.LENGTH_LONG).show();
                    ratingCard.setVisibility(View.GONE);
                    // contentType must be non-null here. Every type other than "c" and "v" is
                    // logged with the DocScr_ prefix.
                    if (! contentType.equalsIgnoreCase("c")
                            && ! contentType.equalsIgnoreCase("v")) analytics.logEvent("DocScr_" + "share_after_rating", null);
                    else analytics.logEvent("VidScr_" + "share_after_rating", null);
                    showShareDialog();
                }
                // Runs for both excellent outcomes, with an empty comment, after the prompt or
                // share dialog has been started.
                submitRating(ratingValue, "", false);
            }

    }
    /**
     * Logs "DocScr_Options_view" the first time any part of optionsLayout scrolls into view.
     */
    private void checkOptionsVisible(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
        Rect scrollBounds = new Rect();
        // getHitRect fills the rect with the scroll view's bounds in its parent's coordinates.
        // getLocalVisibleRect then overwrites it and returns true if any part of optionsLayout is
        // visible.
        scrollView.getHitRect(scrollBounds);
        // The fullscreen check keeps repeated scroll callbacks from logging the event again.
        if (optionsLayout.getLocalVisibleRect(scrollBounds)) if (!fullscreen) {
            fullscreen = true;
            analytics.logEvent("DocScr_" + "Options_view", null);
        }
    }
    /**
     * Passes touch handling between webView2 and its scrolling parents, depending on the scroll
     * offset t.
     */
    private void onWebViewScroll(View v, int l, int t, int oldl, int oldt) {
        // At offset 0, or when t equals the view's measured height, parents may intercept again so
        // the outer layout can take over the gesture.
        if (t == v.getMeasuredHeight() || t == 0) {
            DebugLog.debug(TAG, "BOTTOM SCROLL");
            webView2.requestDisallowInterceptTouchEvent(false);
        } else {
            // Between those two edges, webView2 keeps the gesture and parents are told not to
            // intercept.
            webView2.requestDisallowInterceptTouchEvent(true);
        }
    }
    /**
     * Records only the scroll offset and the new mode; this method does not redraw, and the colors
     * change only when applyThemeColors runs.
     */
    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        // Read before the mode changes, so it holds the position as it was under the old theme.
        savedScrollY = scrollView.getScrollY();
        isDarkMode = isChecked;
    }

}
