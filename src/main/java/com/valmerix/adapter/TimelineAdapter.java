/*
 * Binds a mixed activity feed to a RecyclerView, and each position gets one of three row kinds: a
 * loading row, a banner row or a full feed entry. getItemViewType chooses the kind from the
 * FeedItem at that position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the holder. For feed entries, three switches on the item's numeric type build the header
 * text, pick between the content card and the question/answer card, and set the button bar. Click
 * listeners made during binding start activities, open content through ContentShareHelper, or ask
 * the server for a share URL and hand it to a system chooser. The adapter, the SharedPreferences
 * and the user cache are shared by every row, and onViewRecycled wipes the WebViews of feed
 * holders before they are reused.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerData;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DimensionUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import app.common.shared.misc.helpers.ClickSourceParamsBuilder;
import app.common.shared.misc.helpers.ContentParamsBuilder;
import app.common.shared.misc.helpers.ContentShareHelper;
import app.common.shared.misc.helpers.CourseContentResolver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The adapter holds one reference to the caller's list and never copies it, so any change the
 * caller makes to that list shows up on the next bind or count.
 */
public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the constructor received. A null entry, or a position past its
     * end, is shown as a loading row and not as an item.
     */
    public final ArrayList<FeedItem> items;
    public final Activity activity;
    public final String userId;
    public final UserCacheManager userCache;
    public final SharedPreferences prefs;
    public final String catId;
    public final String catName;
    public final boolean hideSaveIcon;
    public final FirebaseAnalytics analytics;
    public final String source;
    /**
     * It is fixed to true in the constructor, so onViewRecycled goes on to clear the WebViews
     * whenever a feed holder has both of them.
     */
    public final boolean shouldClearWebViews;
    public final boolean isSelfView;
    public final Typeface regularFont;
    public final Typeface boldFont;
    public final String primaryColorHex;
    public final String whiteColorHex;
    /**
     * The "#.#" pattern keeps at most one decimal digit and drops a trailing zero. For example,
     * 3.0 is shown as "3" and 4.67 as "4.7".
     */
    public final DecimalFormat numberFormat = new DecimalFormat("#.#");
    public int count;
    public ItemClickCallback itemClickCallback;
    /**
     * This one field is shared by the touch listeners of every question and answer WebView in
     * every row. It holds the time of the last ACTION_DOWN, so that the following ACTION_UP can be
     * measured against it.
     */
    public long lastTouchTime;
    public boolean isLoading = false;

    /**
     * The RecyclerView passed in is used only to attach a scroll listener. That listener is added
     * only when the view already has a LinearLayoutManager, so the layout manager has to be set
     * before this adapter is built.
     */
    public TimelineAdapter(FragmentActivity activity, ArrayList<FeedItem> _users, final RecyclerView recyclerView, String userId, String source, boolean isSelfView) {
        this.items = _users;
        this.userId = userId;
        this.activity = activity;
        this.source = source;
        this.hideSaveIcon = false;

        this.isSelfView = isSelfView;
        this.shouldClearWebViews = true;
        analytics = FirebaseAnalytics.getInstance(activity);

        // catId and catName are read once here, and the values are kept for the life of the
        // adapter. The share listeners, by contrast, read the same keys from prefs again each time
        // they are clicked.
        userCache = new UserCacheManager(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        // Both fonts are loaded from the APK's assets. If either font file is missing, building
        // the adapter fails here.
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0xffffff drops the alpha byte, and toHexString adds no leading zeros. A
        // fully opaque black of 0xFF000000 therefore becomes "#0", which the WebView markup later
        // widens to "#000". White of 0xFFFFFFFF becomes "#ffffff".
        primaryColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
        whiteColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0xffffff);

        // The scroll listener receives both this adapter and the layout manager it reads from.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new TimelineScrollListener(this, lm));
        }
        SimpleDateFormat serverFormat1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
    }

    /**
     * Returns 0 for the loading row, used when the position is past the list end or holds null. It
     * returns 2 for items of type 1006, which get the banner row, and 1 for every other item.
     * These numbers are the viewType values that onCreateViewHolder switches on.
     */
    @Override
    public final int getItemViewType(int i) {
        if(i >= items.size() || items.get(i) == null)
            return 0;
        else if(items.get(i).getType() != 1006)
            return 1;
        else
            return 2;
    }

    /**
     * Holders are reused, so the feed branch first puts every toggled view back to its default
     * state before it applies the item. Without that reset, a row would keep the visibility, text
     * or listeners left by its previous item. The item is looked up by the holder's adapter
     * position and not by the position argument.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        holder1.getAdapterPosition();
        // The holder's class decides what is bound, and that class was chosen by getItemViewType.
        // Any holder that is neither a feed holder nor a banner holder is treated as a progress
        // holder.
        if (holder1 instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) holder1;
            // These four flags start collapsed and not expanded on every bind. The see-more
            // listeners attached at the end of this method are built from this holder.
            holder.answerCollapsed = holder.questionCollapsed = true;
            holder.answerExpanded = holder.questionExpanded = false;
            holder.viewStudyActivity.setVisibility(View.GONE);
            holder.viewStudyActivity1.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.VISIBLE);
            holder.savedButton.setVisibility(View.GONE);
            // The list is indexed without a bounds check. That is only valid because the row's
            // view type is 1, which getItemViewType gives only for a non-null item inside the
            // list.
            final FeedItem item = items.get(holder1.getAdapterPosition());
            holder.viewStudyActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(activity, StudyActivity.class);
                    activity.startActivity(intent);
                }
            });
            holder.viewStudyActivity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(activity, StudyActivity.class);
                    activity.startActivity(intent);
                }
            });
            // The share-profile card is hidden unless the row is the first one and the cached user
            // id matches the timeline owner's id, compared case-insensitively. The card is never
            // made visible again in this method.
            if (holder1.getAdapterPosition() != 0 || !String.valueOf(this.userCache.getUserId()).equalsIgnoreCase(this.userId)) {
                holder.shareProfileCard.setVisibility(View.GONE);
            }
            String str;
            // When the user-names field is null, the cached user's own name is used. When it has
            // no comma, it is treated as a single name. In both cases the name is truncated,
            // HTML-encoded and set in bold.
            if (item.getUserNames() == null || !item.getUserNames().contains(",")) {
                str = item.getUserNames() != null ? CommonUtil.Companion.truncateWithEllipsis(activity, item.getUserNames()) : CommonUtil.Companion.truncateWithEllipsis(activity, this.userCache.getUserName());
                str = "<b>" + TextUtils.htmlEncode(str) + "</b>";
            } else {
                // split drops trailing empty strings. So "Ann,Bob" gives two parts, while "Ann,"
                // gives one part and "," gives none; both of those fall to the final else branch.
                String[] nameArr = item.getUserNames().split(",");
                // With exactly two names, the result is "<b>Ann</b> & <b>Bob</b>", with each name
                // truncated and encoded separately.
                if (nameArr.length == 2) {
                    String firstName = nameArr[0];
                    String secondName = nameArr[1];
                    str = "<b>" + TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, firstName)) + "</b> & <b>" + TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, secondName)) + "</b>";
                } else if (nameArr.length > 2) {
                    // For "Ann,Bob,Cy", three parts leave one extra name, so the text becomes
                    // "<b>Ann</b>, <b>Bob</b> &  1 other".
                    if(nameArr.length - 2 == 1) {
                        str = String.format("<b>%s</b>, <b>%s</b> &  1 other"
                                , TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, nameArr[0])),
                                TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, nameArr[1]))
                        );
                    } else {
                        // For "Ann,Bob,Cy,Dee", four parts minus the two shown names gives "& 2
                        // others".
                        str = String.format("<b>%s</b>, <b>%s</b> & %s others"
                                , TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, nameArr[0])),
                                TextUtils.htmlEncode(CommonUtil.Companion.truncateWithEllipsis(activity, nameArr[1]))
                                , (nameArr.length - 2)
                        );
                    }
                } else {
                    // This is reached when splitting leaves fewer than two parts. The whole raw
                    // field, commas included, is encoded without bold and without truncation.
                    str = TextUtils.htmlEncode(item.getUserNames());
                }
            }
            // The name text is wrapped in a span coloured with primaryColorHex, and the verb added
            // after it stays outside that span.
            str = ClickSourceParamsBuilder.concat(new StringBuilder("<span style='color:"), primaryColorHex, ";'>", str, "</span>");
            // Each type code adds its own verb phrase to the names. Rating types and the viewed or
            // saved types replace the names entirely, and the self-view forum types replace them
            // with a bold "You". Types not listed keep the bare names.
            switch (item.getType()) {
                case 2:
                case 3:
                case 6:
                case 8:
                case 16:
                    str = str + "  commented";
                    break;
                case 7:
                case 9:
                case 11:
                    str = str + " enrolled for this course";
                    break;
                case 10:
                    str = str + " enrolled for this test";
                    break;
                case 12:
                    str = str + " attempted this test";
                    break;
                case 13:
                    str = str + " uploaded";
                    break;
                case 15:
                    str = str + " published new course";
                    break;
                case 1:
                case 17:
                    // Rating entries replace the name header
                    if (Float.parseFloat(item.getRating()) <= 1.0f) {
                        // The rating string must parse as a float, or Float.parseFloat throws. A
                        // value of "1" or less gives "Rated 1 star", while "4.5" gives "Rated 4.5
                        // stars".
                        str = " Rated " + item.getRating() + " star";
                    } else {
                        str = " Rated " + item.getRating() + " stars";
                    }
                    holder.ratingCommentLayout.setVisibility(View.GONE);
                    holder.dotsImage.setVisibility(View.GONE);
                    break;
                case 18:
                    // In self view, the owner's name is replaced by a bold "You" for the asked,
                    // answered and upvoted types. Other viewers see the names followed by the
                    // verb.
                    str = this.isSelfView ? "<b>You</b> asked" : str + " asked";
                    break;
                case 19:
                    str = str + " raised a request for content";
                    break;
                case 20:
                    str = this.isSelfView ? "<b>You</b> answered" : str + " answered";
                    break;
                case 21:
                    str = str + " replied to an answer";
                    break;
                case 22:
                    str = this.isSelfView ? "<b>You</b> upvoted" : str + " upvoted";
                    break;
                case 23:
                    str = str + " downvoted an answer";
                    break;
                case 64:
                    str = str + " joined StudyPro Plus";
                    break;
                case 1340:
                    holder.ratingCommentLayout.setVisibility(View.GONE);
                    // Only a content type of "v", in any case, counts as a video. Every other
                    // non-null value is described as a doc, and a null content type would throw on
                    // this call.
                    if (item.getContentType().equalsIgnoreCase("v")) {
                        str = " Viewed video";
                    } else {
                        str = " Viewed doc";
                    }
                    holder.titleTV.setText(item.getTitle());
                    holder.dotsImage.setVisibility(View.GONE);
                    break;
                case 1341:
                    holder.ratingCommentLayout.setVisibility(View.GONE);
                    if (item.getContentType().equalsIgnoreCase("v")) {
                        str = " Saved video";
                    } else {
                        str = " Saved doc";
                    }
                    holder.titleTV.setText(item.getTitle());
                    holder.saveButton.setVisibility(View.GONE);
                    holder.savedButton.setVisibility(View.VISIBLE);
                    // Saved items show the saved button with the label "Unsave" in place of the
                    // save button. The overflow dots are shown only while hideSaveIcon is false.
                    holder.savedButton.setText("Unsave");
                    if(!hideSaveIcon)
                        holder.dotsImage.setVisibility(View.VISIBLE);
                    holder.saveLayout.setEnabled(true);
                    break;
                default:
                    break;
            }
            // A relative time from getTimeAgo is preferred. When it returns null, the formatted
            // absolute date is used. Either value is appended after a middle dot and the whole
            // string is parsed as HTML.
            if (DimensionUtil.getTimeAgo(item.getDate()) != null) {
                holder.nameAndDate.setText(CommonUtil.Companion.toSpannedHtml(String.format("%s \u00b7 %s", str, DimensionUtil.getTimeAgo(item.getDate()))));
            } else {
                holder.nameAndDate.setText(CommonUtil.Companion.toSpannedHtml(String.format("%s \u00b7 %s", str, DimensionUtil.getFormattedDate(item.getDate()))));
            }
            // This switch decides which card the row shows. Content and course types use feedCard
            // and take their title from either getTitle or getHeading. Forum types (18 to 23) use
            // forumCard. Types not listed here leave both cards as the recycled view had them.
            switch (item.getType()) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                    holder.feedCard.setVisibility(View.VISIBLE);
                    holder.forumCard.setVisibility(View.GONE);
                    // Types in this group title the card with getTitle, while the group below uses
                    // getHeading. Both groups left-align the title and hide the shared-share row.
                    holder.titleTV.setText(item.getTitle());
                    holder.titleTV.setGravity(Gravity.START);
                    holder.allShareLayout.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                case 6:
                case 10:
                case 12:
                case 14:
                    holder.feedCard.setVisibility(View.VISIBLE);
                    holder.forumCard.setVisibility(View.GONE);
                    holder.titleTV.setText(item.getHeading());
                    holder.titleTV.setGravity(Gravity.START);
                    holder.allShareLayout.setVisibility(View.GONE);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // The separator above a forum row is hidden only on the first row of the list.
                    if (holder1.getAdapterPosition() == 0) {
                        holder.viewSeparator.setVisibility(View.GONE);
                    } else {
                        holder.viewSeparator.setVisibility(View.VISIBLE);
                    }
                    holder.feedCard.setVisibility(View.GONE);
                    holder.forumCard.setVisibility(View.VISIBLE);
                    holder.allShareLayout.setVisibility(View.GONE);
                    // An empty question leaves the question views exactly as the previous binding
                    // left them.
                    if (!TextUtils.isEmpty(item.getQuestion())) {
                        // The WebView is used only when the question contains img, sub or sup
                        // markup and the inflated layout actually has a WebView. Anything else is
                        // rendered as plain text in the TextView.
                        if ((item.getQuestion().contains("<img") || (item.getQuestion().contains("<sub") || item.getQuestion().contains("<sup")))
                                && holder.questionWebView != null) {
                            // Uploaded images are limited to the view width, by turning the
                            // uploadedImage class into an inline max-width style and by adding
                            // that style to each bare img tag.
                            str = item.getQuestion().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                            // Every link the question page tries to load is passed to
                            // CommonUtil.parseUri and then cancelled by returning true. Both the
                            // request-based and the string-based override are provided, so the
                            // same rule applies on old and new WebView versions.
                            holder.questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                                    CommonUtil.Companion.parseUri(activity, webResourceRequest.getUrl());
                                    return true;
                                }

                                @Override
                                public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                    CommonUtil.Companion.parseUri(activity, Uri.parse(str));
                                    return true;
                                }
                            });
                            holder.questionTextView.setVisibility(View.GONE);
                            holder.questionWebView.setVisibility(View.VISIBLE);
                            holder.questionWebView.setVerticalScrollBarEnabled(false);
                            // Loading about:blank first clears the page left over from the item
                            // this holder showed before.
                            holder.questionWebView.loadUrl("about:blank");
                            // The question is wrapped in a page that links solution.css and sets
                            // the text and background colours from the two hex fields. The text is
                            // placed in bold inside a body with no margin or padding.
                            str = ClickSourceParamsBuilder.concat(new StringBuilder("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ").append(primaryColorHex).append("; background-color: "), whiteColorHex, ";}</style> <body style='margin: 0; padding: 0'><b>", str, "</b></body>");
                            holder.questionWebView.loadDataWithBaseURL("file:///android_asset/", str.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            // The touch listener always returns true, so the WebView never
                            // receives touches itself. A down followed by an up within the tap
                            // timeout plus 50 ms is turned into a click on forumCard. If that
                            // timeout were 100 ms, an up after 140 ms clicks and one after 200 ms
                            // does not.
                            holder.questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public final boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == 0) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - lastTouchTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                                        holder.forumCard.performClick();
                                    }
                                    return true;
                                }
                            });
                        } else {
                            // This is the plain-text path: the question HTML is parsed, reduced to
                            // its string form and trimmed. LinkMovementMethod is then set so that
                            // any link spans in the shown text respond to taps.
                            holder.questionTextView.setVisibility(View.VISIBLE);
                            if (holder.questionWebView != null) {
                                holder.questionWebView.setVisibility(View.GONE);
                            }
                            // Calling toString on the parsed Spanned keeps only the text, so
                            // formatting and link spans from the HTML are dropped before
                            // DimensionUtil.trimText runs.
                            holder.questionTextView.setText(DimensionUtil.trimText(CommonUtil.Companion.toSpannedHtml(item.getQuestion()).toString()));
                            holder.questionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // Answers decide whether the upvote and answer areas are shown. With no
                    // answer, the else branch hides the upvote, answer text, answer count and
                    // answer WebView views.
                    if (!TextUtils.isEmpty(item.getAnswer())) {
                        holder.upvoteLayout.setVisibility(View.VISIBLE);
                        holder.answerLayout.setVisibility(View.VISIBLE);
                        // Unlike the question, the answer uses the WebView whenever the layout has
                        // one, whatever markup the answer contains. The TextView path is used only
                        // with layouts that have no WebView.
                        if (holder.answerWebView != null) {
                            str = item.getAnswer().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                            // The answer page's link handling follows three rules. URLs that
                            // contain the first host string go to parseUri and are consumed. URLs
                            // that contain the second host string return false, so the WebView
                            // loads them itself. Every other URL returns true and is not loaded.
                            holder.answerWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                                    String url = webResourceRequest.getUrl().toString();
                                    if(url.contains("learnapp.example")) {
                                        CommonUtil.Companion.parseUri(activity, Uri.parse(url));
                                        return true;
                                    } else
                                        return !url.contains("learnapp-links.example");
                                }

                                @Override
                                public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                    if(str.contains("learnapp.example")) {
                                        CommonUtil.Companion.parseUri(activity, Uri.parse(str));
                                        return true;
                                    } else
                                        return !str.contains("learnapp-links.example");
                                }
                            });
                            holder.answerWebView.setVerticalScrollBarEnabled(false);
                            // The answer view is blanked first, for the same reason as the
                            // question view, before the new answer page is loaded.
                            holder.answerWebView.loadUrl("about:blank");
                            // The answer page uses a body-star selector with !important. This
                            // forces the text colour and background of every descendant element,
                            // including colours set inline in the answer markup.
                            str = ClickSourceParamsBuilder.concat(new StringBuilder("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body *{color: ").append(primaryColorHex).append(" !important; background-color: "), whiteColorHex, " !important;}</style> <body style='margin: 0; padding: 0'><p>", str, "</p></body>");
                            holder.answerWebView.loadDataWithBaseURL("file:///android_asset/",
                                    str.replace("#0;", "#000;"),
                                    "text/html; charset=utf-8",
                                    "UTF-8", "");
                            holder.answerWebView.setVisibility(View.VISIBLE);
                            holder.answerTV.setVisibility(View.GONE);
                            // This uses the same tap detection as the question WebView, and shares
                            // the same lastTouchTime field. A short tap on the answer opens the
                            // question card.
                            holder.answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public final boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == 0) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - lastTouchTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                                        holder.forumCard.performClick();
                                    }
                                    return true;
                                }
                            });
                        } else {
                            item.getAnswer().replaceAll("</*div.*?>", "");
                            // This is the fallback path for layouts without an answer WebView. The
                            // answer is shown as plain text, with every double newline collapsed
                            // to one.
                            holder.answerTV.setText(CommonUtil.Companion.toSpannedHtml(item.getAnswer()).toString().replaceAll("\n\n", "\n"));
                            holder.answerTV.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.answerTV.setVisibility(View.VISIBLE);
                            if (holder.answerWebView != null) {
                                holder.answerWebView.setVisibility(View.GONE);
                            }
                        }

                        // An empty count, or the exact string "0", shows the bare upvote label.
                        // Any other value is shown in brackets, for example "Upvoted (12)" when
                        // the user has upvoted and "Upvote (12)" when they have not.
                        if (TextUtils.isEmpty(item.getUpvoteCount()) || item.getUpvoteCount().equals("0")) {
                            holder.upvoteText.setText(R.string.upvote);
                        } else {
                            if (item.isUpvoted())
                                holder.upvoteText.setText(String.format("Upvoted (%s)", item.getUpvoteCount()));
                            else
                                holder.upvoteText.setText(String.format("Upvote (%s)", item.getUpvoteCount()));
                        }

                        // When the answer was written by the current user, the upvote control is
                        // greyed out and made unclickable. The user-id comparison ignores case.
                        if (!TextUtils.isEmpty(item.getAnswerUserId()) && item.getAnswerUserId().equalsIgnoreCase(String.valueOf(this.userCache.getUserId()))) {
                            holder.upvoteLayout.setClickable(false);
                            holder.upvoteLayout.setFocusable(false);
                            holder.upvoteText.setTypeface(regularFont);
                            holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                            holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        } else {
                            // An already-upvoted answer gets the bold blue style and a listener
                            // built to remove the upvote. An answer not yet upvoted gets the
                            // regular black style and a listener built to add one.
                            if (item.isUpvoted()) {
                                holder.upvoteLayout.setClickable(true);
                                holder.upvoteLayout.setFocusable(true);
                                holder.upvoteText.setTypeface(boldFont);
                                holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                                holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                // The listener receives the holder, this adapter and the item, so
                                // the row can be updated after the click.
                                holder.upvoteLayout.setOnClickListener(new UpvoteRemoveClickListener(holder1, this, item));
                            } else {
                                holder.upvoteLayout.setClickable(true);
                                holder.upvoteLayout.setFocusable(true);
                                holder.upvoteText.setTypeface(regularFont);
                                holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                                holder.upvoteLayout.setOnClickListener(new UpvoteClickListener(holder1, this, item));
                                // This share listener is attached only in the not-yet-upvoted
                                // branch, and it targets allShareLayout. The second switch above
                                // already hid that layout for forum types.
                                holder.allShareLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        CommonUtil.Companion.logShareClick(activity, "Feed Upvote Share");
                                        analytics.logEvent("feed_answered_ques_share_btn_click", null);
                                        ProgressDialogHelper.show(activity, "Sharing this answer...");
                                        // The request parameters are the token and API key, the
                                        // question id with type 7, the user id, catId, catName and
                                        // link type 20. Each builder.add call takes the value
                                        // first and the key second.
                                        CommonParams.Builder builder = new CommonParams.Builder();
                                        // The token key and the API key entry are added to the
                                        // builder through CommonParamsHelper, using the cached
                                        // user.
                                        CommonParamsHelper.addTokenAndApiKey(TimelineAdapter.this.userCache, builder, "token", "YOUR_API_KEY", "apiKey");
                                        builder.add(item.getQuestionId(), "Id");
                                        builder.add(7, "type");
                                        builder.add(userCache.getUserId(), "userId");
                                        builder.add(prefs.getString("catId", "0"), "catId");
                                        // catId and catName are read from prefs at click time, so
                                        // they can differ from the copies the constructor
                                        // captured.
                                        CommonParams commonParams = ContentParamsBuilder.addAndBuild(builder, prefs.getString("catName", "0"), "catName", 20, "linkType", builder);
                                        // ResponseResolver receives the activity, two flags, a tag
                                        // and the parameter dump. Its success callback runs when
                                        // the createWebUrl call returns.
                                        RestClient.getApiService().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<CommonResponse2>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                                            @Override
                                            public void success(CommonResponse2 commonResponse2) {
                                                ProgressDialogHelper.dismiss();
                                                // The progress dialog is dismissed first. The share
                                                // chooser opens only when the returned URL is
                                                // non-empty, and its text is the fixed prefix
                                                // followed by that URL.
                                                if (!TextUtils.isEmpty(commonResponse2.getUrl())) {
                                                    Intent b = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Check out this question: " + commonResponse2.getUrl());
                                                    activity.startActivity(Intent.createChooser(b, "Share using"));
                                                }
                                            }

                                            // The failure callback does nothing in this adapter.
                                            @Override
                                            public final void failure(APIError aPIError) {
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        // An empty answer-author name leaves the name view with whatever text the
                        // previous binding set. The author image is loaded in either case.
                        if (!TextUtils.isEmpty(item.getAnswerUserName()))
                            holder.answerUserName.setText(CommonUtil.Companion.truncateWithEllipsis(activity, item.getAnswerUserName()));
                        CommonUtil.Companion.loadImage(activity, holder.answerUserImage, item.getAnswerUserImage(), item.getAnswerUserImage(), "u", true);
                    } else {
                        // With no answer, all the answer widgets are hidden together, so a
                        // recycled row does not show the previous item's answer.
                        holder.upvoteLayout.setVisibility(View.GONE);
                        holder.answerTV.setVisibility(View.GONE);
                        holder.answerCount.setVisibility(View.GONE);
                        holder.answerLayout.setVisibility(View.GONE);
                        if (holder.answerWebView != null) {
                            holder.answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Type 44 takes its title from getHeading and type 45 from getTitle. Otherwise
                // they match the content-card groups above.
                case 44:
                    holder.feedCard.setVisibility(View.VISIBLE);
                    holder.forumCard.setVisibility(View.GONE);
                    holder.titleTV.setText(item.getHeading());
                    holder.titleTV.setGravity(Gravity.START);
                    holder.allShareLayout.setVisibility(View.GONE);
                    break;
                case 45:
                    holder.feedCard.setVisibility(View.VISIBLE);
                    holder.forumCard.setVisibility(View.GONE);
                    holder.titleTV.setText(item.getTitle());
                    holder.titleTV.setGravity(Gravity.START);
                    holder.allShareLayout.setVisibility(View.GONE);
                    break;
                // This type shows a fixed promotional title centred, with a fixed drawable. Its
                // button bar is hidden by the third switch.
                case 64:
                    holder.feedCard.setVisibility(View.VISIBLE);
                    holder.forumCard.setVisibility(View.GONE);
                    holder.unAttemptedLayout.setVisibility(View.GONE);
                    holder.titleTV.setText("StudyPro Plus | Commitment to Score Higher");
                    holder.titleTV.setGravity(Gravity.CENTER);
                    holder.image.setImageResource(R.drawable.ic_infinity_newer);
                    holder.ratingCommentLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Test types 12 and 9 take precedence over content-type handling. They show the
            // attempt label, a test icon, the time limit and the question count, and hide the
            // count and rating rows.
            if (12 == item.getType() || 9 == item.getType()) {
                holder.viewTV.setText(R.string.attempt);
                holder.image.setImageResource(R.drawable.icon_test_new);
                holder.unAttemptedLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTotalTime())) {
                    holder.totalTime.setVisibility(View.VISIBLE);
                    // Only the exact string "518400" shows the no-limit label. Any other non-empty
                    // value is shown as "<value> mins".
                    if (item.getTotalTime().equals("518400")) {
                        holder.totalTime.setText(R.string.no_limit);
                    } else {
                        holder.totalTime.setText(String.format("%s mins", item.getTotalTime()));
                    }
                } else {
                    holder.totalTime.setVisibility(View.GONE);
                }

                // An empty question count hides the label. Otherwise the count is shown as, for
                // example, "25 Ques".
                if (!TextUtils.isEmpty(item.getQuestionCount())) {
                    holder.totalQuestion.setText(String.format("%s Ques", item.getQuestionCount()));
                    holder.totalQuestion.setVisibility(View.VISIBLE);

                } else {
                    holder.totalQuestion.setVisibility(View.GONE);
                }
                holder.countLayout.setVisibility(View.GONE);
                holder.ratingCommentLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.getContentType())) {
                // This branch covers any item with a content type that is not a test type. It
                // shows the view label and the view-count and rating stats.
                holder.viewTV.setText(R.string.view);
                holder.unAttemptedLayout.setVisibility(View.GONE);
                holder.countLayout.setVisibility(View.GONE);
                holder.ratingCommentLayout.setVisibility(View.GONE);

                // The view count must be integer text, or parseInt throws. A count of zero or less
                // hides both the icon and the number.
                if (!TextUtils.isEmpty(item.getViewCount()) && Integer.parseInt(item.getViewCount()) > 0) {
                    holder.contentImage.setVisibility(View.VISIBLE);
                    holder.contentViews.setVisibility(View.VISIBLE);
                    holder.contentViews.setText(String.valueOf(item.getViewCount()));
                } else {
                    holder.contentImage.setVisibility(View.GONE);
                    holder.contentViews.setVisibility(View.GONE);
                }

                // The rating is shown only when it is numeric and above zero. It is formatted with
                // numberFormat, so "4.0" is shown as "4".
                if (!TextUtils.isEmpty(item.getRating()) && CommonUtil.Companion.isNumericString(item.getRating()) && Double.parseDouble(item.getRating()) > 0) {
                    holder.rateImage.setVisibility(View.VISIBLE);
                    holder.contentRating.setVisibility(View.VISIBLE);
                    double rating = Double.parseDouble(item.getRating());
                    holder.contentRating.setText(numberFormat.format(rating));
                } else {
                    holder.rateImage.setVisibility(View.GONE);
                    holder.contentRating.setVisibility(View.GONE);
                }

                // The video icon is hidden before the switch, so only a "v" item with an image URL
                // or a thumbnail turns it back on.
                holder.vidIconLayout.setVisibility(View.GONE);
                // Content-type codes are matched exactly and are case-sensitive here, unlike the
                // equalsIgnoreCase checks elsewhere. Any unmatched code leaves the page count,
                // type label and image as the previous binding set them.
                switch (item.getContentType()) {
                    case "c":
                        holder.vidIconLayout.setVisibility(View.GONE);
                        // For "c" items, the video count is placed in the page-count slot, and a
                        // fixed video image is used in place of a loaded one.
                        if (item.getVideoCount() != null) {
                            holder.pageCount.setVisibility(View.VISIBLE);
                            holder.pageCount.setText(item.getVideoCount());
                        } else {
                            holder.pageCount.setVisibility(View.GONE);
                        }
                        holder.contentType.setText(R.string.video);
                        holder.image.setImageResource(R.drawable.icon_vimeo_video);
                        break;
                    // For "p" and "t" items, the page count is shown with a " Pages" suffix, for
                    // example "12 Pages". The image is loaded with the item's own content type.
                    case "p":
                    case "t":
                        if (item.getPageCount() != null) {
                            holder.pageCount.setVisibility(View.VISIBLE);
                            holder.pageCount.setText(item.getPageCount() + " Pages");
                        } else {
                            holder.pageCount.setVisibility(View.GONE);
                        }
                        holder.contentType.setText(R.string.doc);
                        // loadImage receives both the image URL and the thumbnail URL, along with
                        // a type hint and a flag.
                        CommonUtil.Companion.loadImage(activity, holder.image, item.getImageUrl(), item.getThumbnailUrl(), item.getContentType(), true);
                        break;
                    case "v":
                        if (item.getPageCount() != null) {
                            holder.pageCount.setVisibility(View.VISIBLE);
                            holder.pageCount.setText(item.getPageCount());
                        } else {
                            holder.pageCount.setVisibility(View.GONE);
                        }
                        holder.contentType.setText(R.string.video);
                        // The video badge is shown only when at least one of the image URL and the
                        // thumbnail is non-empty.
                        if (TextUtils.isEmpty(item.getImageUrl()) && TextUtils.isEmpty(item.getThumbnailUrl())) {
                            holder.vidIconLayout.setVisibility(View.GONE);
                        } else {
                            holder.vidIconLayout.setVisibility(View.VISIBLE);
                        }
                        CommonUtil.Companion.loadImage(activity, holder.image, item.getImageUrl(), item.getThumbnailUrl(), "v", true);
                        break;
                    default:
                        break;
                }
            } else {
                // Type 7 with no content type is a course. Its count line is built from the doc,
                // video and test counts, and each count must be integer text for parseInt.
                if (item.getType() == 7) {
                    holder.viewTV.setText(R.string.view);
                    holder.unAttemptedLayout.setVisibility(View.GONE);
                    holder.countLayout.setVisibility(View.VISIBLE);
                    holder.ratingCommentLayout.setVisibility(View.GONE);
                    CommonUtil.Companion.loadImage(activity, holder.image, item.getCourseImageUrl(), item.getThumbnailUrl(), "t", true);
                    // The counts are joined in order. Docs 3, videos 2 and tests 1 give "3 docs, 2
                    // videos & 1 tests". Docs 3, videos 2 and tests 0 give "3 docs & 2 videos".
                    // Only tests 5 gives "5 tests".
                    String text = "";
                    if (!TextUtils.isEmpty(item.getDocCount()) && Integer.parseInt(item.getDocCount()) > 0) {
                        text = item.getDocCount() + " docs";
                    }

                    // The separator before videos depends on whether tests will follow. It is a
                    // comma when a test count will be appended, and an ampersand when videos are
                    // the last part.
                    if (!TextUtils.isEmpty(item.getVideoCount()) && Integer.parseInt(item.getVideoCount()) > 0) {
                        if (!TextUtils.isEmpty(text)) {
                            // This test-count check mirrors the one below, so that the comma is
                            // used only when " & N tests" will be added after the videos.
                            if (!TextUtils.isEmpty(item.getTestCount()) && Integer.parseInt(item.getTestCount()) > 0) {
                                text = ClickSourceParamsBuilder.newBuilder(text, ", ").append(item.getVideoCount()).append(" videos").toString();
                            } else {
                                text = ClickSourceParamsBuilder.newBuilder(text, " & ").append(item.getVideoCount()).append(" videos").toString();
                            }
                        } else {
                            text = item.getVideoCount() + " videos";
                        }
                    }

                    // Tests always join the existing text with an ampersand. When there is no text
                    // yet, they start it.
                    if (!TextUtils.isEmpty(item.getTestCount()) && Integer.parseInt(item.getTestCount()) > 0) {
                        if (!TextUtils.isEmpty(text)) {
                            text = ClickSourceParamsBuilder.newBuilder(text, " & ").append(item.getTestCount()).append(" tests").toString();
                        } else if (TextUtils.isEmpty(text)) {
                            text = item.getTestCount() + " tests";
                        }
                    }

                    // When all three counts are empty or zero, the text stays empty and the count
                    // label is hidden.
                    if (!TextUtils.isEmpty(text)) {
                        holder.contentCount.setVisibility(View.VISIBLE);
                        holder.contentCount.setText(text);
                    } else {
                        holder.contentCount.setVisibility(View.GONE);
                    }
                } else {
                    holder.countLayout.setVisibility(View.GONE);
                }
            }

            // This switch sets up the button bar. Forum types always show the bar and hide the
            // default layout, and show the voting layout only in self view. The type-64 entry
            // hides the bar. Every other type shows the bar and hides both the default and voting
            // layouts.
            switch (item.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // Both forum branches also hide the separator. The default branch does not
                    // touch it, so it keeps whatever state the previous binding left.
                    if (isSelfView) {
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.defaultLayout.setVisibility(View.GONE);
                        holder.votingLayout.setVisibility(View.VISIBLE);
                        holder.separator.setVisibility(View.GONE);
                    } else {
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.defaultLayout.setVisibility(View.GONE);
                        holder.votingLayout.setVisibility(View.GONE);
                        holder.separator.setVisibility(View.GONE);
                    }
                    break;
                // Only buttonLayout is changed here, so the default and voting layouts keep the
                // state left by the previous binding.
                case 64:
                    holder.buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.defaultLayout.setVisibility(View.GONE);
                    holder.votingLayout.setVisibility(View.GONE);
                    break;
            }

            // A card click is routed in a fixed order: content type first, then quiz (type 12),
            // then course id, then type 64. An item with both a course id and type 64 therefore
            // opens the course.
            holder.feedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The content id, the content type and two fixed click-source strings are
                    // passed to the viewer as extras.
                    if (!TextUtils.isEmpty(item.getContentType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getContentId());
                        bundle.putString("contentType", item.getContentType());
                        bundle.putString("click_src", "Timeline Tab");
                        bundle.putString("click_src_name", "Profile");
                        Intent intent;
                        // "t" and "p" content opens the document viewer, ignoring case. Every
                        // other content type opens the general content display.
                        if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(activity, DocViewerActivity.class);
                        } else {
                            intent = new Intent(activity, ContentDisplayActivity.class);
                        }
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        // The analytics event depends on the host activity. Inside
                        // RecommendedDocActivity only the viewed (1340) and saved (1341) types log
                        // anything; in any other activity every content click logs the same
                        // profile event.
                        if (activity instanceof RecommendedDocActivity) {
                            if (item.getType() == 1340) {
                                analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
                            } else if (item.getType() == 1341) {
                                analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
                            }
                        } else {
                            analytics.logEvent("MyProfile_DocsVids_content_click", null);
                        }
                    } else if (item.getType() == 12) {
                        // A quiz is opened with an empty string in the third argument, along with
                        // the item's quiz id and course id.
                        ContentShareHelper.openQuiz(activity, item.getQuizId(), "", item.getCourseId());
                    } else if (!TextUtils.isEmpty(item.getCourseId()) && item.getType() != 12) {
                        // The type check repeats the one above. It always holds here, because type
                        // 12 has already been handled.
                        ContentShareHelper.openCourse(activity, item.getCourseId());
                    } else if (item.getType() == 64) {
                        // The payment screen receives the catId and catName captured by the
                        // constructor, a course id of "0", a fixed source and the item title as
                        // the ad text.
                        CommonUtil.Companion.logPaymentSource(activity, "Timeline Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Timeline Ad");
                        bundle.putString("ad_text", item.getTitle());
                        Intent intent = new Intent(activity, PaymentBaseActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                    }
                }
            });

            // The forwarder is built with the holder, so clicks on the view layout are redirected
            // through it.
            TitleClickForwarder cardClick = new TitleClickForwarder(holder1);
            holder.viewLayout.setOnClickListener(cardClick);
            // The overflow menu listener receives the holder, this adapter and the item, so it can
            // act on this specific row.
            holder.dotsImage.setOnClickListener(new ShowOverflowMenuListener(holder1, this, item));
            holder.saveLayout.setEnabled(true);

            // Save and share clicks each get a listener built for this item, and the save layout
            // is re-enabled on every bind.
            holder.saveLayout.setOnClickListener(new SaveToListClickListener(holder1, this, item));
            ShareClickListener shareCardClick = new ShareClickListener(this, item);
            holder.shareLayout.setOnClickListener(shareCardClick);

            // A click on the forum card opens the question with false as its flag. The answer
            // button opens the same question with true.
            holder.forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContentShareHelper.openQuestion(activity, item.getQuestionId(), false);
                }
            });
            // The question and answer TextViews forward their clicks through helper listeners
            // built with the holder. These are separate from LinkMovementMethod, which handles
            // link spans.
            holder.questionTextView.setOnClickListener(new PrimaryButtonClickForwarder(holder1));
            holder.answerTV.setOnClickListener(new SecondaryButtonClickForwarder(holder1));
            // A tap on the answer author's image opens that author's profile by their user id.
            View.OnClickListener answerImgClick = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String userId = item.getAnswerUserId();
                    ContentShareHelper.openProfile(activity, userId);
                }
            };
            holder.answerUserImage.setOnClickListener(answerImgClick);

            // Clicks on the answer author's name are forwarded through a helper built with the
            // holder, and not through the profile listener used for the image.
            SavedIconClickForwarder answerUserClick = new SavedIconClickForwarder(holder1);
            holder.answerUserName.setOnClickListener(answerUserClick);
            // The answer button reopens the question with true as the flag, while the forum card
            // passes false.
            View.OnClickListener answerButtonClick = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContentShareHelper.openQuestion(activity, item.getQuestionId(), true);
                }
            };
            holder.answerButton.setOnClickListener(answerButtonClick);
            // This follows the same share flow as the upvote share, but uses link type 48 and logs
            // no extra analytics event.
            View.OnClickListener shareQueClick = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommonUtil.Companion.logShareClick(activity, "Timeline Answered Question Share");
                    ProgressDialogHelper.show(activity, "Sharing this question...");
                    CommonParams.Builder builder = new CommonParams.Builder();
                    // The same token and API key setup is used as for the upvote share.
                    CommonParamsHelper.addTokenAndApiKey(TimelineAdapter.this.userCache, builder, "token", "YOUR_API_KEY", "apiKey");
                    builder.add(item.getQuestionId(), "Id");
                    builder.add(7, "type");
                    builder.add(userCache.getUserId(), "userId");
                    builder.add(prefs.getString("catId", "0"), "catId");
                    // Link type 48 here, against 20 in the upvote share, is the only parameter
                    // that differs between the two share requests.
                    CommonParams commonParams = ContentParamsBuilder.addAndBuild(builder, prefs.getString("catName", "0"), "catName", 48, "linkType", builder);
                    // On success, the dialog is dismissed and a chooser opens only when the
                    // returned URL is non-empty. The failure callback below does nothing.
                    RestClient.getApiService().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<CommonResponse2>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                        @Override
                        public void success(CommonResponse2 commonResponse2) {
                            ProgressDialogHelper.dismiss();
                            if (!TextUtils.isEmpty(commonResponse2.getUrl())) {
                                Intent b = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Check out this question: " + commonResponse2.getUrl());
                                activity.startActivity(Intent.createChooser(b, "Share using"));
                            }
                        }

                        @Override
                        public final void failure(APIError aPIError) {
                        }
                    });
                }
            };
            holder.shareLayout2.setOnClickListener(shareQueClick);

            // This check runs after the question branch above has set visibility. So the see-more
            // setup for the question applies only when the plain-text question view is showing and
            // not the WebView.
            if (holder.questionTextView.getVisibility() == View.VISIBLE) {
                // The layout listener is given the holder, so it can react once the question text
                // has been measured and its lines laid out.
                holder.questionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLineCountListener(holder1));
                ExpandToggleClickListener seeMoreClick = new ExpandToggleClickListener(holder1);
                holder.seeMoreButton.setOnClickListener(seeMoreClick);
            } else {
                holder.seeMoreButton.setVisibility(View.GONE);
            }

            // The see-more setup for the answer needs both a non-empty answer and the plain-text
            // answer view. When the WebView shows the answer, the second see-more button is
            // hidden.
            if (!TextUtils.isEmpty(item.getAnswer()) && holder.answerTV.getVisibility() == View.VISIBLE) {
                // As with the question, this listener and the toggle are built from the holder.
                holder.answerTV.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(holder1));
                DescriptionToggleClickListener seeMoreClick2 = new DescriptionToggleClickListener(holder1);
                holder.seeMoreButton2.setOnClickListener(seeMoreClick2);
            } else {
                holder.seeMoreButton2.setVisibility(View.GONE);
            }
        } else if (holder1 instanceof BannerViewHolder) {
            // The banner's content comes from a JSON string stored under "banner_data". An empty
            // or missing value hides the whole banner.
            String json = prefs.getString("banner_data", "");

            // Only stored JSON that is non-empty is parsed. The else branch at the end hides both
            // banner views.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                // Gson maps the stored JSON onto BannerData, and the text, invite code, type and
                // image URL are read from it once. The click listener below captures these four
                // values.
                BannerData bannerData = (BannerData) gson.fromJson(json, new TypeToken<BannerData>() {}.getType());
                String text = bannerData.getText();
                String inviteCode = bannerData.getInviteCode();
                String type = bannerData.getType();
                String imageUrl = bannerData.getImageUrl();

                // The banner is shown only when the image URL is non-empty. When there is no
                // image, the layout is hidden, but its click listener is still attached.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ((BannerViewHolder) holder1).bannerLayout.setVisibility(View.VISIBLE);
                    ((BannerViewHolder) holder1).bannerImage.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", type);
                    // A view event, with the banner type as a parameter, is logged every time the
                    // row is bound. Scrolling the row back into view logs it again.
                    analytics.logEvent("Discuss_sale_banner_view", bundle);
                    // Picasso loads the image straight into the banner view, with no callback.
                    Picasso.get().load(imageUrl).into(((BannerViewHolder) holder1).bannerImage, null);
                } else {
                        ((BannerViewHolder) holder1).bannerLayout.setVisibility(View.GONE);
                        ((BannerViewHolder) holder1).bannerImage.setVisibility(View.GONE);
                }
                BannerViewHolder bannerViewHolder = ((BannerViewHolder) holder1);
                // The click logs a click event, then adds the category, a course id of "0", the
                // invite code, a fixed source and an ad text of type_text to the returned bundle.
                // That bundle is used as the extras for the payment screen.
                View.OnClickListener bannerClick = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", type);
                        // The Bundle returned by CourseContentResolver.logEvent is the one that
                        // gets extended and passed as intent extras.
                        Bundle v = CourseContentResolver.logEvent(analytics, bundle, "Discuss_sale_banner_click");
                        v.putString("catId", prefs.getString("catId", "0"));
                        v.putString("catName", prefs.getString("catName", "0"));
                        v.putString("courseId", "0");
                        v.putString("inviteCode", inviteCode);
                        v.putString("source", "Discuss Tab Banner Ad");
                        // The ad text joins the banner type and text with an underscore. For
                        // example, type "sale" and text "50% off" give "sale_50% off".
                        v.putString("ad_text", type + "_" + text);
                        Intent intent = new Intent(activity, PaymentBaseActivity.class);
                        intent.putExtras(v);
                        activity.startActivity(intent);
                    }
                };
                bannerViewHolder.bannerLayout.setOnClickListener(bannerClick);
            } else {
                ((BannerViewHolder) holder1).bannerLayout.setVisibility(View.GONE);
                ((BannerViewHolder) holder1).bannerImage.setVisibility(View.GONE);
            }

        } else {
            (((ProgressViewHolder) holder1).progressBar).setIndeterminate(true);
        }
    }

    /**
     * The three view types map to three layouts. Any other value returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Feed rows first try the WebView layout. When inflation throws InflateException, they
        // fall back to the layout without WebViews.
        if (viewType == 1) {
            View view;
            // WebView inflation can fail on a device, and the catch turns that into the fallback
            // in place of a crash.
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline, parent, false);
            } catch (InflateException e3) {
                // findViewById returns null for ids a layout does not contain. This is why every
                // questionWebView and answerWebView use checks for null.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_no_webview, parent, false);
            }
            holder = new ItemViewHolder(view);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
            holder = new BannerViewHolder(v);
        } else if (viewType == 0) {
            // View type 0 uses the progress-bar layout, which is set to indeterminate when bound.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            holder = new ProgressViewHolder(v);
        }
        // The method returns null when the view type is not 0, 1 or 2.
        return holder;
    }

    /**
     * WebViews are wiped when a feed holder leaves the screen, so the next item does not briefly
     * show stale pages or carry over cached data, history or form state.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder1) {
        // This applies only to feed holders while clearing is turned on. Banner and progress
        // holders have nothing to clear.
        if (this.shouldClearWebViews && (holder1 instanceof ItemViewHolder)) {
            ItemViewHolder holder = (ItemViewHolder) holder1;
            if (holder.questionWebView != null) {
                // The clearing runs only when the holder has both WebViews. A holder that has
                // neither is skipped.
                if (holder.answerWebView != null) {
                    // DimensionUtil.resetWebViewState runs once before the two WebViews are
                    // cleared.
                    DimensionUtil.resetWebViewState();
                    // Cache mode 2 is WebSettings.LOAD_NO_CACHE. Each WebView is then loaded with
                    // empty HTML and has its cache, including disk files, cleared, along with form
                    // data, history, find matches and SSL choices.
                    holder.questionWebView.getSettings().setCacheMode(2);
                    holder.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                    // The true argument to clearCache clears the disk cache files as well as the
                    // in-memory cache.
                    holder.questionWebView.clearCache(true);
                    holder.questionWebView.clearFormData();
                    holder.questionWebView.clearHistory();
                    holder.questionWebView.clearMatches();
                    holder.questionWebView.clearSslPreferences();

                    holder.answerWebView.getSettings().setCacheMode(2);
                    holder.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                    holder.answerWebView.clearCache(true);
                    holder.answerWebView.clearFormData();
                    holder.answerWebView.clearHistory();
                    holder.answerWebView.clearMatches();
                    holder.answerWebView.clearSslPreferences();
                }
            }
        }
    }

    /**
     * A null list gives a count of zero and not a NullPointerException.
     */
    @Override
    public final int getItemCount() {
        // The count includes null entries, and those show as loading rows.
        return items == null ? 0 : items.size();
    }

    /**
     * This override returns 0 for every position.
     */
    @Override
    public final long getItemId(int i) {
        return 0;
    }

    /**
     * This holder owns the banner layout and its image. Both are toggled together in
     * onBindViewHolder.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout bannerLayout;
        public final ImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            this.bannerLayout = (RelativeLayout) view.findViewById(R.id.rlBannerAd);
            this.bannerImage = (ImageView) view.findViewById(R.id.ivBannerAd);
        }
    }

    /**
     * This holder caches every view of a feed row. The two WebViews are null when the layout
     * without WebViews was inflated.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These four flags are reset in onBindViewHolder. The see-more listeners are built from
         * this holder.
         */
        public boolean questionCollapsed;
        public boolean answerCollapsed;
        public boolean questionExpanded;
        public boolean answerExpanded;
        public final TextView viewTV;
        public final ImageView image;
        public final ImageView itemImage;
        public final ImageView dotsImage;
        public final ImageView rateImage;
        public final ImageView contentImage;
        public final CardView shareProfileCard;
        public final TextView answerCount;
        public final TextView contentViews;
        public final TextView contentRating;
        public final TextView totalTime;

        public final TextView totalQuestion;
        public final LinearLayout allShareLayout;
        public final LinearLayout unAttemptedLayout;
        public final LinearLayout answerLayout;
        public final LinearLayout defaultLayout;
        public final LinearLayout votingLayout;
        public final LinearLayout answerButton;
        public final LinearLayout upvoteLayout;
        public final LinearLayout buttonLayout;
        public final LinearLayout viewLayout;
        public final LinearLayout saveLayout;
        public final LinearLayout shareLayout;
        public final LinearLayout shareLayout2;
        public final TextView titleTV;
        public final TextView seeMoreButton;
        public final TextView seeMoreButton2;
        public final TextView nameAndDate;
        public final View separator;
        public final View viewSeparator;
        public final TextView saveButton;
        public final TextView savedButton;
        public final TextView contentType;
        public final TextView answerTV;
        public final TextView upvoteText;
        public final TextView pageCount;
        public final TextView answerUserName;
        public final TextView questionTextView;
        public final TextView contentCount;
        public final TextView viewStudyActivity;
        public final TextView viewStudyActivity1;
        public final RelativeLayout ratingCommentLayout;
        public final RelativeLayout vidIconLayout;
        public final LinearLayout countLayout;
        public final ConstraintLayout feedCard;
        public final ImageView answerUserImage;
        public final LinearLayout forumCard;
        /**
         * This field can be null, and so can answerWebView below. Code that touches them checks
         * first.
         */
        public final WebView questionWebView;
        public final WebView answerWebView;

        /**
         * Each lookup runs once when the holder is created. Several looked-up views are held only
         * in locals.
         */
        public ItemViewHolder(View view) {
            super(view);
            TextView savedDateText = (TextView) view.findViewById(R.id.tvSavedDate);
            this.viewStudyActivity1 = (TextView) view.findViewById(R.id.tvViewStudyActivity1);
            this.viewStudyActivity = (TextView) view.findViewById(R.id.tvViewStudyActivity);
            this.feedCard = (ConstraintLayout) view.findViewById(R.id.feed_card);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llTitle);
            this.forumCard = (LinearLayout) view.findViewById(R.id.forum_card);
            TextView textView = (TextView) view.findViewById(R.id.tvShare);
            this.saveButton = (TextView) view.findViewById(R.id.tvSave);
            this.savedButton = (TextView) view.findViewById(R.id.tvSaved);
            this.questionTextView = (TextView) view.findViewById(R.id.tvQuestion);
            this.answerTV = (TextView) view.findViewById(R.id.tvAnswer);
            this.answerCount = (TextView) view.findViewById(R.id.tvAnswerCount);
            this.answerUserName = (TextView) view.findViewById(R.id.tvAnswerUserName);
            TextView answerDateText = (TextView) view.findViewById(R.id.tvAnswerDate);
            this.viewTV = (TextView) view.findViewById(R.id.tvView);
            this.titleTV = (TextView) view.findViewById(R.id.tvContentTitle);
            TextView enrolledCountText = (TextView) view.findViewById(R.id.tvEnrolledCount);
            this.contentCount = (TextView) view.findViewById(R.id.tvContentCount);
            this.contentViews = (TextView) view.findViewById(R.id.tvContentViews);
            this.contentRating = (TextView) view.findViewById(R.id.tvContentRating);
            TextView quizCountText = (TextView) view.findViewById(R.id.tvQuizCount);
            TextView videoCountText = (TextView) view.findViewById(R.id.tvVideoCount);
            this.totalTime = (TextView) view.findViewById(R.id.tvTotalTime);
            this.totalQuestion = (TextView) view.findViewById(R.id.tvTotalQuestion);
            this.answerUserImage = (ImageView) view.findViewById(R.id.ivAnswerUserImage);
            this.image = (ImageView) view.findViewById(R.id.ivCourseImage);
            this.itemImage = (ImageView) view.findViewById(R.id.ivImage);
            this.rateImage = (ImageView) view.findViewById(R.id.imageViewRate);
            this.contentImage = (ImageView) view.findViewById(R.id.imageViewContent);
            this.ratingCommentLayout = (RelativeLayout) view.findViewById(R.id.rlRatingCommentLayout);
            this.vidIconLayout = (RelativeLayout) view.findViewById(R.id.rlVidIcon);
            this.unAttemptedLayout = (LinearLayout) view.findViewById(R.id.llUnAttempted);
            this.countLayout = (LinearLayout) view.findViewById(R.id.llCountLayout);
            this.answerLayout = (LinearLayout) view.findViewById(R.id.llAnswerLayout);
            this.defaultLayout = (LinearLayout) view.findViewById(R.id.llDefaultLayout);
            this.votingLayout = (LinearLayout) view.findViewById(R.id.llVotingLayout);
            this.answerButton = (LinearLayout) view.findViewById(R.id.llAnswerButton);
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.llUpvote);
            this.upvoteLayout = linearLayout3;
            this.upvoteText = (TextView) view.findViewById(R.id.tvUpvote);
            this.seeMoreButton = (TextView) view.findViewById(R.id.tvSeeMore);
            this.seeMoreButton2 = (TextView) view.findViewById(R.id.tvSeeMore2);
            TextView shareProfileText = (TextView) view.findViewById(R.id.tvShareProfile);
            TextView walletAmountText = (TextView) view.findViewById(R.id.tvWalletAmount);
            this.buttonLayout = (LinearLayout) view.findViewById(R.id.llButtonLayout);
            this.viewLayout = (LinearLayout) view.findViewById(R.id.llView);
            this.saveLayout = (LinearLayout) view.findViewById(R.id.llSave);
            this.shareLayout = (LinearLayout) view.findViewById(R.id.llShare);
            this.shareLayout2 = (LinearLayout) view.findViewById(R.id.llShare2);
            LinearLayout timelineLayout = (LinearLayout) view.findViewById(R.id.llTimeline);
            this.allShareLayout = (LinearLayout) view.findViewById(R.id.llAllShare);
            this.answerWebView = (WebView) view.findViewById(R.id.wvAnswer);
            this.questionWebView = (WebView) view.findViewById(R.id.wvQuestion);
            this.separator = view.findViewById(R.id.vSeperator);
            this.viewSeparator = view.findViewById(R.id.viewSeparator);
            CardView rootCard = (CardView) view.findViewById(R.id.cvRoot);
            this.shareProfileCard = (CardView) view.findViewById(R.id.cvShareProfile);
            this.dotsImage = (ImageView) view.findViewById(R.id.ivDots);
            this.nameAndDate = (TextView) view.findViewById(R.id.tvNameAndDate);
            this.contentType = (TextView) view.findViewById(R.id.tvContentType);
            this.pageCount = (TextView) view.findViewById(R.id.tvPageCount);
            // The layout must contain a LinearLayout with id watermark, because the nested lookup
            // inside it dereferences it without a null check.
            LinearLayout watermarkLayout = (LinearLayout) ((LinearLayout) view.findViewById(R.id.watermark)).findViewById(R.id.llMAin);
        }
    }

    /**
     * This holder only exposes the progress bar. Binding sets it to indeterminate for the loading
     * row.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        /**
         * The progress bar is found by id in the progress-bar layout that onCreateViewHolder
         * inflates for view type 0.
         */
        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
