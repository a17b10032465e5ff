/*
 * Renders a scrolling group-chat feed of forum posts mixed with other rows: a horizontal strip of
 * recommended tests, a subscription banner, a referral card, a "joined" promo card and, for null
 * entries, a progress row. getItemViewType maps each post's own view-type code to one of these
 * holder kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * wires taps to upvoting, sharing through a server-built web link, or opening the post. A scroll
 * listener set in the constructor asks loadMoreListener for the next page and raises loadingMore.
 * Question rows may lack WebViews, so every WebView use is null-checked.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.common.shared.misc.helpers.ContentParamsBuilder;
import app.common.shared.misc.helpers.ContentShareHelper;
import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ItemInfinityJoinedBinding;
import com.valmerix.datamodels.BannerData;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DimensionUtil;
import com.valmerix.util.LoginPromptHelper;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Locale;

public final class GroupChatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder kinds returned by getItemViewType. They differ from the post codes they are mapped
     * from: for example post code 7 becomes VIEW_TYPE_JOINED_FEED_AD (4). The value 0, used for
     * null entries, has no constant and falls through to the progress row in onCreateViewHolder.
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_RECOMMENDED_TESTS = 2;
    private static final int TYPE_BANNER = 3;
    private static final int VIEW_TYPE_JOINED_FEED_AD = 4;
    private static final int VIEW_TYPE_REFERRAL_AD = 5;
    /**
     * The caller's own list object is kept, so changes it makes appear on the next bind; a null
     * entry stands for the progress row shown while more posts load.
     */
    public final ArrayList<ForumPost> items;
    public final Context context;
    /**
     * bannerLoaded makes the banner content load only on the first banner bind of this adapter;
     * later banner binds skip showInfinityBanner. recommendedTestsShown is set the first time a
     * non-empty tests strip is bound.
     */
    public boolean bannerLoaded, recommendedTestsShown;
    /**
     * Paging guard: the scroll listener sets it to true when it requests a page, and nothing in
     * this class sets it back to false, so a further request needs it cleared by whoever owns the
     * adapter.
     */
    public boolean loadingMore;
    public ItemClickCallback loadMoreListener;
    /**
     * Written by the scroll listener with the layout manager's total item count, not a position,
     * and compared against the last visible position plus loadMoreThreshold.
     */
    public int firstVisiblePosition;
    /**
     * Time in milliseconds of the latest ACTION_DOWN on any question or answer WebView; one field
     * is shared by every row, so a DOWN in one row and an UP in another are compared with each
     * other.
     */
    public long lastTouchTime;
    public final UserCacheManager userCache;
    public final FirebaseAnalytics analytics;
    public final SharedPreferences prefs;
    /**
     * Read once from preferences when the adapter is built; the banner bind uses the older banner
     * layout when it is 2 or 5 and the newer one for any other value, so changing the preference
     * only affects adapters created afterwards.
     */
    public final int messageIndex;
    /**
     * Loaded from assets once per adapter and reused to show the upvote label as inactive (regular
     * face) or active (bold face).
     */
    public final Typeface regularFont, boldFont;
    /**
     * CSS colour strings derived from colour resources in the constructor; they are written into
     * the style block of every HTML page given to the question and answer WebViews.
     */
    public final String blackHex, whiteHex;
    public final String webUrl;
    public final String userName;
    public final String userImageUrl;
    public final String source;
    public final String joinedCount;
    /**
     * How many rows before the end the next page is requested; with 5, a page is asked for once
     * the last visible position is within five of the item count.
     */
    public final int loadMoreThreshold = 5;

    /**
     * view holders
     */
    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvUserName;
        public final TextView tvUpvote;
        public final LinearLayout llUpvote, llAnswerButton, llShare, llGroupChat, llAllShare;
        public final TextView tvSeeMore, tvSeeMore2;
        public final View viewSeparator;
        /**
         * Both are null when onCreateViewHolder fell back to the layout without WebViews, so every
         * use below checks for null first.
         */
        public final WebView wvAnswer, wvQuestion;
        /**
         * Reset on every bind. The LinesPending flags let each global-layout listener measure the
         * line count only once, and the Expanded flags record whether the See more button has
         * opened the text.
         */
        public boolean questionLinesPending, questionExpanded;
        public boolean answerLinesPending, answerExpanded;
        public final TextView tvQuestion, tvAnswer;
        public final TextView tvDate;
        public final ImageView ivUserImage;

        public QuestionViewHolder(View view) {
            super(view);
            viewSeparator = view.findViewById(R.id.viewSeparater);
            tvUserName = view.findViewById(R.id.tvUserName);
            TextView tvPostDate = view.findViewById(R.id.tvPostDate);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            TextView tvAnswerCount = view.findViewById(R.id.tvAnswerCount);
            tvAnswer = view.findViewById(R.id.tvAnswer);
            tvDate = view.findViewById(R.id.tvDate);
            ivUserImage = view.findViewById(R.id.ivUserImage);
            tvUpvote = view.findViewById(R.id.tvUpvote);
            LinearLayout llAskedBy = view.findViewById(R.id.llAskedBy);
            LinearLayout llAnswerUser = view.findViewById(R.id.llAnswerUserLayout);
            llUpvote = view.findViewById(R.id.llUpvote);
            llAnswerButton = view.findViewById(R.id.llAnswerButton);
            llShare = view.findViewById(R.id.llShare);
            llGroupChat = view.findViewById(R.id.llGroupChat);
            llAllShare = view.findViewById(R.id.llAllShare);
            tvSeeMore = view.findViewById(R.id.tvSeeMore);
            tvSeeMore2 = view.findViewById(R.id.tvSeeMore2);
            wvAnswer = view.findViewById(R.id.wvAnswer);
            wvQuestion = view.findViewById(R.id.wvQuestion);
        }
    }

    /**
     * Holds the recommended-tests strip: an inner horizontal RecyclerView and the wrapper layout
     * that is hidden when there are no tests to show.
     */
    public static final class RecommendedTestsViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView rvInitialTests;
        public final LinearLayout llInitialTests;

        public RecommendedTestsViewHolder(View view) {
            super(view);
            rvInitialTests = view.findViewById(R.id.rvInitialTests);
            llInitialTests = view.findViewById(R.id.llInitialTests);
        }
    }

    /**
     * Holds two copies of the same banner views, one inside llInfinity and one inside
     * llInfinityOld. Each lookup goes through its parent layout so the shared ids resolve to the
     * right copy; the bind then shows one copy and hides the other.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout llInfinity, llInfinityOld, llInfinityBannerMainOld, llInfinityBannerMain;
        public final ImageView ivLogo, ivBannerAd, ivBannerAdOld, ivLogoOld;
        public final TextView tvStart, tvAdMainText, tvAdSubText, tvAdSubText2;
        public final TextView tvStartOld, tvAdMainTextOld, tvAdSubTextOld, tvAdSubText2Old;
        public final CardView cvInfinityBanner, cvInfinityBannerOld;
        public final View viewSeparator1, viewSeparator1Old, viewSeparator2;

        public BannerViewHolder(View view) {
            super(view);
            viewSeparator2 = view.findViewById(R.id.viewSeparator2);
            llInfinity = view.findViewById(R.id.infinity);
            llInfinityOld = view.findViewById(R.id.infinityOld);
            // Searching from llInfinity rather than from the item view matters here: both copies
            // use the same ids, and a search from the root would return whichever copy comes
            // first.
            ivLogo = llInfinity.findViewById(R.id.ivLogo);
            ivBannerAd = llInfinity.findViewById(R.id.ivBannerAd);
            tvStart = llInfinity.findViewById(R.id.tvStart);
            tvAdMainText = llInfinity.findViewById(R.id.tvAdMainText);
            tvAdSubText = llInfinity.findViewById(R.id.tvAdSubText);
            tvAdSubText2 = llInfinity.findViewById(R.id.tvAdSubText2);
            cvInfinityBanner = llInfinity.findViewById(R.id.cvInfinityBanner);
            LinearLayout llInfinityBanner = llInfinity.findViewById(R.id.llInfinityBanner);
            llInfinityBannerMain = llInfinity.findViewById(R.id.llInfinityBannerMain);
            viewSeparator1 = llInfinity.findViewById(R.id.viewSeparator1);

            ivLogoOld = llInfinityOld.findViewById(R.id.ivLogo);
            ivBannerAdOld = llInfinityOld.findViewById(R.id.ivBannerAd);
            tvStartOld = llInfinityOld.findViewById(R.id.tvStart);
            tvAdMainTextOld = llInfinityOld.findViewById(R.id.tvAdMainText);
            tvAdSubTextOld = llInfinityOld.findViewById(R.id.tvAdSubText);
            tvAdSubText2Old = llInfinityOld.findViewById(R.id.tvAdSubText2);
            cvInfinityBannerOld = llInfinityOld.findViewById(R.id.cvInfinityBanner);
            LinearLayout llInfinityBannerOld = llInfinityOld.findViewById(R.id.llInfinityBanner);
            llInfinityBannerMainOld = llInfinityOld.findViewById(R.id.llInfinityBannerMain);
            viewSeparator1Old = llInfinityOld.findViewById(R.id.viewSeparator1);
        }
    }

    /**
     * Wraps the hand-built ItemInfinityJoinedBinding created in onCreateViewHolder; the item view
     * given to RecyclerView is the binding's root.
     */
    public static final class JoinedInfinityViewHolder extends RecyclerView.ViewHolder {
        public final ItemInfinityJoinedBinding binding;

        public JoinedInfinityViewHolder(ItemInfinityJoinedBinding itemInfinityJoinedBinding) {
            super(itemInfinityJoinedBinding.root);
            this.binding = itemInfinityJoinedBinding;
        }
    }

    /**
     * Holds the referral card views; margins, referral text and the share-code line are set in
     * onBindViewHolder.
     */
    public static final class ReferralViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvRefer, tvAlertTitle, tvStatement, tvShareCode;
        public final ImageView ivRefer;
        public final CardView mCardView;

        public ReferralViewHolder(View view) {
            super(view);
            RelativeLayout rlApply = view.findViewById(R.id.rlApply);
            ivRefer = view.findViewById(R.id.ivRefer);
            tvRefer = view.findViewById(R.id.tvRefer);
            tvAlertTitle = view.findViewById(R.id.tvAlertTitle);
            tvStatement = view.findViewById(R.id.tvStatement);
            tvShareCode = view.findViewById(R.id.tvShareCode);
            EditText et = view.findViewById(R.id.etReferralCode);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }

    /**
     * Row shown for null list entries; binding only makes its bar indeterminate.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * adapter
     */
    public GroupChatHistoryAdapter(
            Context ctx,
            ArrayList<ForumPost> items,
            RecyclerView rv,
            String source,
            String userName,
            String webUrl,
            String userImageUrl,
            String joinedCount
    ) {
        // Stores the arguments and builds the per-adapter helpers once, so binds do not repeat
        // asset loading, preference reads or colour conversion.
        this.context = ctx;
        this.source = source;
        this.items = items;
        this.userName = userName;
        this.webUrl = webUrl;
        this.userImageUrl = userImageUrl;
        this.joinedCount = joinedCount;
        userCache = new UserCacheManager(ctx);
        analytics = FirebaseAnalytics.getInstance(ctx);
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        messageIndex = prefs.getInt("message_index_group_chat", 0);
        regularFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");
        boldFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0xFFFFFF drops the alpha byte, and Integer.toHexString writes no leading
        // zeros. A colour whose RGB part is zero therefore gives "#0", which the HTML builders
        // later widen to "#000".
        blackHex = "#" + Integer.toHexString(ContextCompat.getColor(ctx, R.color.pure_black) & 0xFFFFFF);
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(ctx, R.color.screen_bg_white) & 0xFFFFFF);

        // The paging listener is attached only when the RecyclerView already has a
        // LinearLayoutManager at construction time; with any other layout manager, or none yet,
        // this adapter never requests further pages.
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example with loadMoreThreshold 5: 20 items and a last visible position of 15
                    // gives 20 <= 20, so onLoadMore fires; at a last visible position of 14 it
                    // does not (20 > 19).
                    firstVisiblePosition = layoutManager.getItemCount();
                    int lastInScreen = layoutManager.findLastVisibleItemPosition();
                    if (!loadingMore && (firstVisiblePosition <= (lastInScreen + loadMoreThreshold))) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so only the first trigger
                        // counts until the flag is cleared.
                        loadingMore = true;
                    }
                }
            });
        }
    }

    /**
     * Maps each post's viewType code to a holder kind: 4 gives the tests strip, 5 the banner, 6
     * the referral card, 7 the joined card, and any other code a question row. A null entry
     * returns 0, which onCreateViewHolder turns into the progress row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            if (items.get(position).getViewType() == 4) {
                return TYPE_RECOMMENDED_TESTS;
            } else if (items.get(position).getViewType() == 5) {
                return TYPE_BANNER;
            } else if (items.get(position).getViewType() == 6) {
                return VIEW_TYPE_REFERRAL_AD;
            } else if (items.get(position).getViewType() == 7) {
                return VIEW_TYPE_JOINED_FEED_AD;
            } else {
                return TYPE_QUESTION;
            }
        } else {
            return 0;
        }
    }

    /**
     * Fills a holder according to its class, checked in the order question, tests, banner,
     * referral, joined card, and otherwise progress. Holders are reused across items, so each
     * branch resets visibility, listeners and flags that an earlier item may have left behind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, final int position1) {
        // The position is re-read from the holder, and the item is fetched before the class check;
        // for a progress row the item is null and never used.
        final int position = rawHolder.getAdapterPosition();
        final ForumPost item = items.get(position);

        if (rawHolder instanceof QuestionViewHolder) {
            final QuestionViewHolder holder = (QuestionViewHolder) rawHolder;
            // Reset here so the layout listeners added further down measure this item's text and
            // start collapsed.
            holder.questionLinesPending = true;
            holder.questionExpanded = false;
            holder.answerLinesPending = true;
            holder.answerExpanded = false;

            // The first row has no separator above it; every other row shows one.
            if (position1 == 0) {
                holder.viewSeparator.setVisibility(View.GONE);
            } else {
                holder.viewSeparator.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getUserImage())) {
                // Spaces in the image URL become plus signs before Picasso loads it; the
                // placeholder shows while the load runs, and an empty URL shows the placeholder
                // directly.
                RequestCreator userImageRequest = Picasso.get().load(item.getUserImage().replace(" ", "+"));
                userImageRequest.placeholder(R.mipmap.user_icon_placeholder);
                userImageRequest.into(holder.ivUserImage, null);
            } else
                holder.ivUserImage.setImageResource(R.mipmap.user_icon_placeholder);

            if (!TextUtils.isEmpty(item.getDate())) {
                String postDate;
                // A relative date is used when the helper returns one; otherwise the absolute
                // formatted date is shown. Nothing is set when the date is empty.
                if (DimensionUtil.getRelativeDate(item.getDate()) != null) {
                    postDate = DimensionUtil.getRelativeDate(item.getDate());
                    holder.tvDate.setText(postDate);
                } else {
                    postDate = DimensionUtil.getFormattedDate(item.getDate());
                    holder.tvDate.setText(postDate);
                }
            }

            // Post type 3 is an answered question and shows both question and answer. Types 1 and
            // 2 are unanswered questions that show only question text, taken from getContent.
            // Other types set neither the name line nor the texts in this switch.
            switch (item.getType()) {
                case 3:

                    // One analytics event per bind of an answered row, so scrolling the same row
                    // back into view logs it again.
                    analytics.logEvent("Study_Group_Answered_Que_view", null);

                    String name = "<span style='color:" + blackHex + ";'>" + item.getUserName() + "</span>";
                    String askedBy;

                    // The answer count is parsed as an integer, so a non-numeric value throws.
                    // Example: "1" gives "<name> and 1 other answered", "4" gives "<name> and 4
                    // others answered", and empty or "0" gives "<name> answered".
                    if (!TextUtils.isEmpty(item.getAnswerCount()) && !item.getAnswerCount().equalsIgnoreCase("0")) {
                        int count = Integer.parseInt(item.getAnswerCount());
                        askedBy = name + " and " + count + (count == 1 ? " other answered" : " others answered");
                    } else {
                        askedBy = name + " answered";
                    }
                    holder.tvUserName.setText(CommonUtil.Companion.fromHtml(askedBy));

                    // Only answered rows show the upvote button; the unanswered branch hides it.
                    holder.llUpvote.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getQuestion())) {
                        // Only markup that needs a browser (images, subscripts, superscripts) goes
                        // to the WebView, and only when the row has one; all other question text
                        // goes through the plain TextView path.
                        if ((item.getQuestion().contains("<img") || item.getQuestion().contains("<sub") || item.getQuestion().contains("<sup"))
                                && holder.wvQuestion != null) {

                            // Images get max-width 100% so they shrink to the row width rather
                            // than overflowing it.
                            String content = item.getQuestion()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                                    .replaceAll("\"", "\"");

                            // Link handling: links to the first host or any subdomain open inside
                            // the app through openDeepLink and are consumed; links to the second
                            // host return false, so the WebView loads them; every other link
                            // returns true and goes nowhere. Both overloads exist because older
                            // Android versions only call the String form.
                            holder.wvQuestion.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    if (isHostOf(request.getUrl(), "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(request.getUrl(), "studyhub-link.example");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Uri uri = Uri.parse(url);
                                    if (isHostOf(uri, "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(uri, (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(uri, "studyhub-link.example");
                                }
                            });

                            // The TextView and WebView take turns: exactly one of them is visible
                            // for the question.
                            holder.tvQuestion.setVisibility(View.GONE);
                            holder.wvQuestion.setVisibility(View.VISIBLE);

                            // Blanking the reused WebView first keeps the previous row's page from
                            // staying on screen while the new HTML loads.
                            holder.wvQuestion.loadUrl("about:blank");
                            String header = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackHex + "; background-color: ";
                            String closeHead = "}</style> <body style='margin: 0; padding: 0'>";
                            String footer = "</body>";

                            // The page is a stylesheet link, a style rule giving the body the
                            // black text colour and white background, then the content, so the
                            // WebView matches the app's colours.
                            String question = header + whiteHex + ";" + closeHead + content + footer;
                            String url = "file:///android_asset/";
                            String mimeType = "text/html; charset=utf-8";
                            String encoding = "UTF-8";
                            // A zero colour makes blackHex "#0", giving "#0;" in the rule; this
                            // widens it to "#000;".
                            question = question.replace("#0;", "#000;");
                            // The asset base URL lets the relative solution.css link resolve
                            // against the app's assets folder.
                            holder.wvQuestion.loadDataWithBaseURL(url, question, mimeType, encoding, "");
                        } else {
                            holder.tvQuestion.setVisibility(View.VISIBLE);
                            if (holder.wvQuestion != null)
                                holder.wvQuestion.setVisibility(View.GONE);
                            // trimText is applied to the plain-text form of the HTML; links in it
                            // stay tappable through LinkMovementMethod.
                            holder.tvQuestion.setText(DimensionUtil.trimText(CommonUtil.Companion.fromHtml(item.getQuestion()).toString()));
                            holder.tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }

                    if (!TextUtils.isEmpty(item.getContent())) {
                        // Unlike the question, the answer goes to the WebView whenever the row has
                        // one, whatever markup it contains.
                        if (holder.wvAnswer != null) {
                            String content = item.getContent()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                                    .replaceAll("\"", "\"");
                            // Removes this one exact inline width rule so the answer uses the full
                            // WebView width; other calc expressions are left in place.
                            if (content.contains("calc")) {
                                content = content.replace("width: calc(100% - 55px);", "");
                            }

                            final String styledTxt = content;

                            holder.wvAnswer.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    if (isHostOf(request.getUrl(), "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(request.getUrl(), "studyhub-link.example");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Uri uri = Uri.parse(url);
                                    if (isHostOf(uri, "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(uri, (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(uri, "studyhub-link.example");
                                }
                            });
                            // Same page construction as for the question: blank first, then the
                            // styled HTML with the asset base URL.
                            holder.wvAnswer.loadUrl("about:blank");
                            String header = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackHex + "; background-color: ";
                            String closeHead = "}</style> <body style='margin: 0; padding: 0'>";
                            String footer = "</body>";
                            String html = header + whiteHex + ";" + closeHead + styledTxt + footer;
                            String url = "file:///android_asset/";
                            String mimeType = "text/html; charset=utf-8";
                            String encoding = "UTF-8";
                            html = html.replace("#0;", "#000;");
                            holder.wvAnswer.loadDataWithBaseURL(url, html, mimeType, encoding, "");

                            holder.wvAnswer.setVisibility(View.VISIBLE);
                            holder.tvAnswer.setVisibility(View.GONE);
                        } else {
                            // Fallback for rows without WebViews: opening and closing div tags
                            // (for example <div class='x'> and </div>) are stripped before HTML
                            // conversion, and double newlines are collapsed to single ones.
                            holder.tvAnswer.setText(CommonUtil.Companion.fromHtml(item.getContent().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n"));
                            holder.tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.tvAnswer.setVisibility(View.VISIBLE);

                            if (holder.wvAnswer != null) {
                                holder.wvAnswer.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;

                case 1:
                case 2:

                    // Types 1 and 2 share this branch; only the name-line spans differ between
                    // them.
                    analytics.logEvent("Study_Group_Unanswered_Que_view", null);

                    // The label is the poster's name in the black colour followed by " asked a
                    // question"; the spans below split it into a tappable name and a tappable
                    // remainder.
                    String name2 = "<span style='color:" + blackHex + ";'>" + item.getUserName() + "</span> asked a question";

                    Spanned qstn = CommonUtil.Companion.fromHtml(name2);
                    SpannableString askedSpannable = new SpannableString(qstn);
                    ClickableSpan nameSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Opens using the poster's user id.
                            ContentShareHelper.openQuestion(context, item.getUserId());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Keeps the name black and ununderlined instead of the default link
                            // styling.
                            ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                            ds.setUnderlineText(false);
                        }
                    };
                    ClickableSpan questionSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Tapping the remainder acts like tapping the row's group-chat area,
                            // reusing whatever click listener that view has.
                            holder.llGroupChat.performClick();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.default_textview));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Offsets: the name span covers the first getDisplayName(...).length()
                    // characters and the question span starts one after that, skipping the space.
                    // Example: a 5-character display name gives 0 to 5 and 6 to the end. They line
                    // up only when the rendered name has that same length.
                    if (!TextUtils.isEmpty(item.getUserName())) {
                        askedSpannable.setSpan(nameSpan, 0,
                                CommonUtil.Companion.getDisplayName(context, item.getUserName()).length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        askedSpannable.setSpan(questionSpan,
                                CommonUtil.Companion.getDisplayName(context, item.getUserName()).length() + 1,
                                CommonUtil.Companion.fromHtml(name2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Only type 1 gets the tappable spans and LinkMovementMethod; type 2 shows the
                    // same text without them.
                    if (item.getType() == 1) {
                        holder.tvUserName.setText(askedSpannable);
                        holder.tvUserName.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.tvUserName.setText(qstn);
                    }
                    holder.llUpvote.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(item.getContent())) {
                        // Same rule as the type 3 question, applied to getContent: plain text
                        // unless the content has images, subscripts or superscripts and the row
                        // has a WebView.
                        if ((!item.getContent().contains("<img") && !item.getContent().contains("<sub") && !item.getContent().contains("<sup"))
                                || holder.wvQuestion == null) {
                            holder.tvQuestion.setVisibility(View.VISIBLE);
                            if (holder.wvQuestion != null)
                                holder.wvQuestion.setVisibility(View.GONE);
                            holder.tvQuestion.setText(DimensionUtil.trimText(CommonUtil.Companion.fromHtml(item.getContent()).toString()));
                            holder.tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // Here every <img tag gets the width style, not only those written as
                            // <img src.
                            String htmlData = item.getContent()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img ", "<img style=\"max-width: 100%\" ")
                                    .replaceAll("\"", "\"");

                            holder.wvQuestion.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    if (isHostOf(request.getUrl(), "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(request.getUrl(), "studyhub-link.example");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Uri uri = Uri.parse(url);
                                    if (isHostOf(uri, "studyhub.example")) {
                                        CommonUtil.Companion.openDeepLink(uri, (Activity) context, "Group Chat");
                                        return true;
                                    }
                                    return !isHostOf(uri, "studyhub-link.example");
                                }
                            });
                            // Same page construction as the type 3 question, inline: blank first,
                            // then the styled HTML with the asset base URL.
                            holder.tvQuestion.setVisibility(View.GONE);
                            holder.wvQuestion.setVisibility(View.VISIBLE);
                            holder.wvQuestion.loadUrl("about:blank");
                            String header = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackHex + "; background-color: ";
                            String closeHead = "}</style> <body style='margin: 0; padding: 0'>";
                            String footer = "</body>";

                            String question = ""
                                    + header
                                    + whiteHex + ";"
                                    + closeHead + htmlData
                                    + footer;
                            question = question.replace("#0;", "#000;");

                            holder.wvQuestion.loadDataWithBaseURL("file:///android_asset/", question, "text/html; charset=utf-8", "UTF-8", "");
                        }
                    }
                    // Unanswered rows never show the answer views or the answer's See more button.
                    holder.tvAnswer.setVisibility(View.GONE);
                    if (holder.wvAnswer != null)
                        holder.wvAnswer.setVisibility(View.GONE);

                    holder.tvSeeMore2.setVisibility(View.GONE);
                    break;
            }

            // The count shows only when it is non-empty and not "0"; the label then reads Upvoted
            // or Upvote according to the item's flag, e.g. "Upvote (3)".
            if (!TextUtils.isEmpty(item.getUpvoteCount()) && !item.getUpvoteCount().equals("0")) {
                if (item.isUpvoted())
                    holder.tvUpvote.setText(String.format("Upvoted (%s)", item.getUpvoteCount()));
                else
                    holder.tvUpvote.setText(String.format("Upvote (%s)", item.getUpvoteCount()));
            } else {
                holder.tvUpvote.setText(R.string.upvote);
            }

            // The poster's own row: the user id is compared case-insensitively with the cached
            // user id as a string, and the button is greyed and made non-clickable.
            if (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equalsIgnoreCase(String.valueOf(userCache.getUserId()))) {
                holder.llUpvote.setClickable(false);
                holder.llUpvote.setFocusable(false);
                // Grey icon and regular face mark the button as unavailable.
                holder.tvUpvote.setTypeface(regularFont);
                holder.tvUpvote.setTextColor(ContextCompat.getColor(context, R.color.grey));
                holder.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);

            } else if (item.isUpvoted()) {// user has upvoted this comment
                holder.llUpvote.setClickable(true);
                holder.llUpvote.setFocusable(true);
                holder.tvUpvote.setTypeface(boldFont);
                holder.tvUpvote.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);

                // Undo: a positive count is decremented (e.g. "3" becomes "2" and the label shows
                // the upvoted text with (2); "1" becomes "0" and the plain Upvote label shows),
                // the inactive style is restored, the item is updated, the row is rebound, and
                // removeUpvote is sent for the question id.
                holder.llUpvote.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(item.getUpvoteCount()) && Integer.parseInt(item.getUpvoteCount()) > 0) {
                        int count = Integer.parseInt(item.getUpvoteCount()) - 1;
                        item.setUpvoteCount(String.valueOf(count));

                        if (count != 0)
                            holder.tvUpvote.setText(String.format("%s (%s)", ((Activity) context).getString(R.string.upvoted), count));
                        else
                            holder.tvUpvote.setText(((Activity) context).getString(R.string.upvote));
                    }
                    holder.tvUpvote.setTypeface(regularFont);

                    // undo upvote
                    holder.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                    holder.tvUpvote.setTextColor(ContextCompat.getColor((Activity) context, R.color.almost_black));
                    item.setUpvoted(false);
                    // Passing the item as a payload asks RecyclerView to rebind this row, so the
                    // new flag selects the other branch and its listener.
                    notifyItemChanged(rawHolder.getAdapterPosition(), item);
                    CommonUtil.Companion.removeUpvote((Activity) context, item.getQuestionId());

                });
            } else {
                holder.llUpvote.setClickable(true);
                holder.llUpvote.setFocusable(true);
                holder.tvUpvote.setTypeface(regularFont);
                holder.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                holder.tvUpvote.setTextColor(ContextCompat.getColor(context, R.color.almost_black));

                // Guests get the login prompt and nothing about the item or the label changes.
                holder.llUpvote.setOnClickListener(view -> {
                    UserData userData = userCache.getUserData();
                    if (userData != null && userData.isLoggedIn()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 300);

                        analytics.logEvent("Study_Group_Answered_Que_upvote_btn", null);

                        // A positive count goes up by one (e.g. "4" becomes "5"); an empty or zero
                        // count becomes "1".
                        if (!TextUtils.isEmpty(item.getUpvoteCount()) && Integer.parseInt(item.getUpvoteCount()) > 0) {
                            int count = Integer.parseInt(item.getUpvoteCount()) + 1;
                            item.setUpvoteCount(String.valueOf(count));
                            holder.tvUpvote.setText(String.format("%s (%s)", context.getString(R.string.upvoted), count));
                        } else {
                            item.setUpvoteCount("1");
                            holder.tvUpvote.setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
                        }

                        // handle upvote click
                        holder.tvUpvote.setTypeface(boldFont);
                        holder.tvUpvote.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        holder.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                        // The flag is set before the rebind so the row comes back in the upvoted
                        // branch with the undo listener; the server call follows for the question
                        // id.
                        item.setUpvoted(true);
                        notifyItemChanged(rawHolder.getAdapterPosition(), item);
                        CommonUtil.Companion.upvote((Activity) context, item.getQuestionId());
                    } else {
                        LoginPromptHelper.showLoginPrompt((Activity) context, "");
                    }
                });
            }

                // Shares the answer: builds the request parameters, asks the server for a web link
                // with link type 21, and on success opens a share chooser with that link. The
                // progress dialog is dismissed on both success and failure, and an empty URL
                // shares nothing.
                holder.llAllShare.setOnClickListener(v -> {
                    CommonUtil.Companion.trackShareClick(context, "Study Group Upvote Share");
                    ProgressDialogHelper.show((Activity) context, "Sharing this answer...");

                    CommonParams.Builder builder = new CommonParams.Builder();
                    CommonParamsHelper.addTokenAndApiKey(userCache, builder, "token", "YOUR_API_KEY", "apiKey");
                    // Values are passed as (value, key) pairs: the answer id goes under "Id" and a
                    // type of 7.
                    builder.add(item.getAnswerId(), "Id");
                    builder.add(7, "type");
                    builder.add(userCache.getUserId(), "userId");
                    builder.add(prefs.getString("catId", "0"), "catId");
                    // Adds the stored category name and link type 21, then builds the parameters;
                    // the Share button further down sends link type 47 instead.
                    CommonParams commonParams = ContentParamsBuilder.addAndBuild(builder, prefs.getString("catName", "0"), "catName", 21, "linkType", builder);

                    RestClient.getInstance().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<CommonResponse2>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(CommonResponse2 response) {
                                    ProgressDialogHelper.dismiss();

                                    if (!TextUtils.isEmpty(response.getUrl())) {
                                        Intent shareIntent = new Intent("android.intent.action.SEND");
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra("android.intent.extra.TEXT", "Check out this question: " + response.getUrl());
                                        GroupChatHistoryAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    ProgressDialogHelper.dismiss();
                                }
                            });
                });

            // Tapping the name line or the avatar opens using the poster's user id; for type 1
            // rows the name span already handles the name part through LinkMovementMethod.
            holder.tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentShareHelper.openQuestion(context, item.getUserId());
                }
            });

            holder.ivUserImage.setOnClickListener(v -> {
                ContentShareHelper.openQuestion(context, item.getUserId());
            });

            // tapping the question or the answer opens the post
            if (item.getType() != 2) {
                if (holder.wvQuestion != null) {
                    // A DOWN records the time in the shared lastTouchTime, and an UP within the
                    // tap timeout plus 50 ms counts as a tap that opens the post. Returning true
                    // consumes every event, so the WebView's own touch handling does not run.
                    // Example: with a 100 ms tap timeout, an UP 140 ms after DOWN opens the post,
                    // one at 200 ms does not.
                    holder.wvQuestion.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            long diff = System.currentTimeMillis() - lastTouchTime;
                            if (diff <= ViewConfiguration.getTapTimeout() + 50) {
                                holder.llGroupChat.performClick();
                            }
                        }
                        return true;
                    });
                }
                // Plain-text question and answer taps open the post through the same group-chat
                // listener.
                holder.tvQuestion.setOnClickListener(view -> holder.llGroupChat.performClick());

                if (holder.wvAnswer != null) {
                    holder.wvAnswer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            long diff = System.currentTimeMillis() - lastTouchTime;
                            if (diff <= ViewConfiguration.getTapTimeout() + 50) {
                                holder.llGroupChat.performClick();
                            }
                        }
                        return true;
                    });
                }

                holder.tvAnswer.setOnClickListener(view -> holder.llGroupChat.performClick());

                // A real answer id (non-empty and not "0") opens the post by answer id, otherwise
                // by question id; false as the last argument distinguishes this from the Answer
                // button, which passes true.
                holder.llGroupChat.setOnClickListener(v -> {
                    String source;
                    if (!TextUtils.isEmpty(item.getAnswerId()) && !item.getAnswerId().equals("0")) {
                        analytics.logEvent("Study_Group_Answered_Que_Click", null);
                        source = item.getAnswerId();
                    } else {
                        analytics.logEvent("Study_Group_UnAnswered_Que_Click", null);
                        source = item.getQuestionId();
                    }
                    ContentShareHelper.openAnswer(context, source, false);
                });
            } else {
                // Type 2 rows detach every open-post handler, since a reused holder may still
                // carry those set for an earlier item.
                if (holder.wvQuestion != null) {
                    holder.wvQuestion.setOnTouchListener(null);
                }
                holder.tvQuestion.setOnClickListener(null);
                if (holder.wvAnswer != null) {
                    holder.wvAnswer.setOnTouchListener(null);
                }
                holder.tvAnswer.setOnClickListener(null);
                holder.llGroupChat.setOnClickListener(null);
            }

            // Same id choice as the row tap, with an extra analytics event and true as the last
            // argument.
            holder.llAnswerButton.setOnClickListener(v -> {
                analytics.logEvent("Study_Group_Answer_Click", null);
                String source;
                if (!TextUtils.isEmpty(item.getAnswerId()) && !item.getAnswerId().equals("0")) {
                    analytics.logEvent("Study_Group_Answered_Que_Click", null);
                    source = item.getAnswerId();
                } else {
                    analytics.logEvent("Study_Group_UnAnswered_Que_Click", null);
                    source = item.getQuestionId();
                }
                ContentShareHelper.openAnswer(context, source, true);
            });

            // Collapsing happens after layout, once the line count is known. A question of more
            // than 10 lines is cut to 8 with See more shown; 9 or 10 lines stay in full. The
            // listener removes itself after its first call.
            if (holder.tvQuestion.getVisibility() == View.VISIBLE) {
                ViewTreeObserver vto1 = holder.tvQuestion.getViewTreeObserver();
                vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (holder.questionLinesPending) {
                            holder.questionLinesPending = false;
                            int lineCount = holder.tvQuestion.getLineCount();
                            if (lineCount > 10) {
                                holder.tvSeeMore.setVisibility(View.VISIBLE);
                                // A zero-length animator sets maxLines at once through the view's
                                // setMaxLines.
                                ObjectAnimator.ofInt(holder.tvQuestion, "maxLines", new int[]{8}).setDuration(0L).start();
                            } else {
                                holder.tvSeeMore.setVisibility(View.GONE);
                            }
                        }
                        holder.tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // Expanding sets maxLines to 100 over 100 ms and hides the button; the other
                // branch returns the text to 8 lines and resets the button label.
                holder.tvSeeMore.setOnClickListener(v -> {
                    if (!holder.questionExpanded) {
                        holder.questionExpanded = true;
                        ObjectAnimator.ofInt(holder.tvQuestion, "maxLines", new int[]{100}).setDuration(100L).start();
                        holder.tvSeeMore.setVisibility(View.GONE);
                    } else {
                        holder.questionExpanded = false;
                        ObjectAnimator.ofInt(holder.tvQuestion, "maxLines", new int[]{8}).setDuration(100L).start();
                        holder.tvSeeMore.setText(R.string.view_more_small);
                    }
                });
            } else {
                holder.tvSeeMore.setVisibility(View.GONE);
            }

            // Answers use a stricter limit than questions: more than 8 lines is cut to 8 (so 9
            // lines already collapses). This only runs for type 3 rows whose answer is shown as a
            // TextView.
            if (item.getType() == 3 && !TextUtils.isEmpty(item.getContent()) && holder.tvAnswer.getVisibility() == View.VISIBLE) {
                ViewTreeObserver vto1 = holder.tvAnswer.getViewTreeObserver();
                vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (holder.answerLinesPending) {
                            holder.answerLinesPending = false;
                            int lineCount = holder.tvAnswer.getLineCount();
                            if (lineCount > 8) {
                                holder.tvSeeMore2.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(holder.tvAnswer, "maxLines", new int[]{8}).setDuration(0L).start();
                            } else {
                                holder.tvSeeMore2.setVisibility(View.GONE);
                            }
                        }
                        holder.tvAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                holder.tvSeeMore2.setOnClickListener(v -> {
                    if (!holder.answerExpanded) {
                        holder.answerExpanded = true;
                        ObjectAnimator.ofInt(holder.tvAnswer, "maxLines", new int[]{100}).setDuration(100L).start();
                        holder.tvSeeMore2.setVisibility(View.GONE);
                    } else {
                        holder.answerExpanded = false;
                        ObjectAnimator.ofInt(holder.tvAnswer, "maxLines", new int[]{8}).setDuration(100L).start();
                        holder.tvSeeMore2.setText(R.string.view_more_small);
                    }
                });
            } else {
                holder.tvSeeMore2.setVisibility(View.GONE);
            }

            // Share button: the answer id is used when it is non-empty and not "0", otherwise the
            // question id; the dialog text and tracked label follow that choice, and the link type
            // is 47.
            holder.llShare.setOnClickListener(v -> {
                String forumId;
                if (!TextUtils.isEmpty(item.getAnswerId()) && !item.getAnswerId().equals("0")) {
                    forumId = item.getAnswerId();
                    ProgressDialogHelper.show((Activity) context, "Sharing this answer...");
                    CommonUtil.Companion.trackShareClick(context, "Study Group Answer Share");
                } else {
                    forumId = item.getQuestionId();
                    ProgressDialogHelper.show((Activity) context, "Sharing this question...");
                    CommonUtil.Companion.trackShareClick(context, "Study Group Question Share");
                }
                CommonParams.Builder builder = new CommonParams.Builder();
                CommonParamsHelper.addTokenAndApiKey(userCache, builder, "token", "YOUR_API_KEY", "apiKey");
                builder.add(forumId, "Id");
                builder.add(7, "type");

                builder.add(userCache.getUserId(), "userId");
                builder.add(prefs.getString("catId", "0"), "catId");
                CommonParams commonParams = ContentParamsBuilder.addAndBuild(builder, prefs.getString("catName", "0"), "catName", 47, "linkType", builder);

                // Same request and share flow as the share above: dismiss the dialog on either
                // outcome, and open the chooser only for a non-empty URL.
                RestClient.getInstance().createWebUrl(commonParams.getMap())
                        .enqueue(new ResponseResolver<CommonResponse2>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                            @Override
                            public void success(CommonResponse2 response) {
                                ProgressDialogHelper.dismiss();
                                if (!TextUtils.isEmpty(response.getUrl())) {
                                    Intent shareIntent = new Intent("android.intent.action.SEND");
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra("android.intent.extra.TEXT", "Check out this question: " + response.getUrl());
                                    GroupChatHistoryAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                                ProgressDialogHelper.dismiss();
                            }
                        });
            });

        } else if (rawHolder instanceof RecommendedTestsViewHolder) { // mock tests

            // Tests are read from a JSON list in preferences; a missing key parses as an empty
            // list, which hides the strip.
            Gson gson = new Gson();
            String gsonTests = prefs.getString("recommended_tests", gson.toJson(new ArrayList<>()));
            ArrayList<Test> list = gson.fromJson(gsonTests, new TypeToken<ArrayList<Test>>() {
            }.getType());

            if (list != null && list.size() != 0) {
                if (!recommendedTestsShown) {
                    recommendedTestsShown = true;
                }

                RecommendedTestsViewHolder holder = (RecommendedTestsViewHolder) rawHolder;
                holder.llInitialTests.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and inner adapter are created on every bind,
                // replacing those from the previous bind.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.rvInitialTests.setLayoutManager(layoutManager);

                ItemClickListener itemClickListener = new ItemClickListener() {
                    @Override
                    public void onItemClick(int index, View view) {
                        // The index from the inner adapter picks the test from the list parsed in
                        // this bind; 5 and this adapter's source are passed along with the test id
                        // and title.
                        Test test = list.get(index);
                        ContentShareHelper.openTest(context, test.getTestId(), test.getTitle(), 5, source);
                    }
                };
                RecommendedTestsAdapter adapter = new RecommendedTestsAdapter(context, list, itemClickListener);
                holder.rvInitialTests.setAdapter(adapter);
            } else {
                RecommendedTestsViewHolder holder = (RecommendedTestsViewHolder) rawHolder;
                holder.llInitialTests.setVisibility(View.GONE);
            }

        } else if (rawHolder instanceof BannerViewHolder) { // banner

            // Category values default to the string "0" when absent, so the isEmpty check below
            // only fails when an empty string was stored.
            String catName = prefs.getString("catName", "0");
            String catId = prefs.getString("catId", "0");
            // Subscribers see neither banner copy; the else branch at the end hides both.
            boolean student = userCache.getUserData() != null && userCache.getUserData().isSubscribed();

            if (!student) {
                BannerViewHolder holder = (BannerViewHolder) rawHolder;
                holder.viewSeparator2.setVisibility(View.VISIBLE);

                // Both branches set the same 10 dp margins (none at the bottom) on their own card
                // and show only their own copy of the banner views.
                if (messageIndex == 2 || messageIndex == 5) {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margin = DimensionUtil.dpToPx(10);
                    params2.setMarginEnd(margin);
                    params2.setMarginStart(margin);
                    params2.setMargins(margin, margin, margin, 0);
                    holder.cvInfinityBannerOld.setLayoutParams(params2);
                    holder.llInfinity.setVisibility(View.GONE);
                    holder.llInfinityOld.setVisibility(View.VISIBLE);

                    // Loads banner content only on the first banner bind of this adapter; later
                    // binds skip the load.
                    if (!bannerLoaded && !TextUtils.isEmpty(catName)) {
                        bannerLoaded = true;
                        CommonUtil.Companion.showInfinityBanner(context, holder.cvInfinityBannerOld, holder.llInfinityBannerMainOld,
                                holder.tvAdMainTextOld, holder.tvAdSubTextOld, holder.tvAdSubText2Old, holder.ivLogoOld,
                                holder.ivBannerAdOld, holder.tvStartOld, catName);
                    }

                    Bundle bundle = new Bundle();
                    String adText = "";
                    // Fallback ad text comes from the banner JSON in preferences and is used for
                    // analytics and the payment screen when the main banner area is not visible.
                    String bannerJson = prefs.getString("banner_data", "");
                    if (!TextUtils.isEmpty(bannerJson)) {
                        Gson gson2 = new Gson();
                        BannerData banner = gson2.fromJson(bannerJson, new TypeToken<BannerData>() {
                        }.getType());
                        adText = banner.getAdText();
                    }
                    // The logged ad text is read from the visible banner when its main area is
                    // shown, otherwise the fallback text is used.
                    if (holder.llInfinityBannerMainOld.getVisibility() == View.VISIBLE) {
                        bundle.putString("Ad_Text", holder.tvAdMainTextOld.getText().toString());
                    } else {
                        bundle.putString("Ad_Text", adText);
                    }
                    analytics.logEvent("Forum_Screen_Infinity_old_Ad_Visible", bundle);
                    String finalAdText = adText;
                    // Tapping the card opens the payment screen with category, a course id of "0",
                    // the source label and ad text chosen by the same visibility rule, then logs a
                    // click event carrying the banner's main text.
                    holder.cvInfinityBannerOld.setOnClickListener(view -> {
                        CommonUtil.Companion.trackAdClick(context, "Study Group Ad");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("catId", catId);
                        bundle1.putString("catName", catName);
                        bundle1.putString("courseId", "0");
                        bundle1.putString("source", "Study Group Ad");
                        if (holder.llInfinityBannerMainOld.getVisibility() == View.VISIBLE) {
                            bundle1.putString("ad_text", holder.tvAdMainTextOld.getText().toString());
                        } else {
                            bundle1.putString("ad_text", finalAdText);
                        }
                        Intent intent = new Intent(context, PaymentBaseActivity.class);
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Ad_Text_old", holder.tvAdMainTextOld.getText().toString());
                        analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle2);
                    });
                } else {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margin = DimensionUtil.dpToPx(10);
                    params2.setMarginEnd(margin);
                    params2.setMarginStart(margin);
                    params2.setMargins(margin, margin, margin, 0);
                    // Newer banner: same margins, card setup and analytics as the older one, with
                    // its own event name for visibility.
                    holder.cvInfinityBanner.setLayoutParams(params2);
                    holder.llInfinity.setVisibility(View.VISIBLE);
                    holder.llInfinityOld.setVisibility(View.GONE);

                    if (!bannerLoaded && !TextUtils.isEmpty(catName)) {
                        bannerLoaded = true;
                        CommonUtil.Companion.showInfinityBanner(context, holder.cvInfinityBanner, holder.llInfinityBannerMain,
                                holder.tvAdMainText, holder.tvAdSubText, holder.tvAdSubText2, holder.ivLogo,
                                holder.ivBannerAd, holder.tvStart, catName);
                    }

                    Bundle bundle = new Bundle();
                    String adText = "";
                    String bannerJson = prefs.getString("banner_data", "");
                    if (!TextUtils.isEmpty(bannerJson)) {
                        Gson gson2 = new Gson();
                        BannerData banner = gson2.fromJson(bannerJson, new TypeToken<BannerData>() {
                        }.getType());
                        adText = banner.getAdText();
                    }
                    if (holder.llInfinityBannerMain.getVisibility() == View.VISIBLE) {
                        bundle.putString("Ad_Text", holder.tvAdMainText.getText().toString());
                    } else {
                        bundle.putString("Ad_Text", adText);
                    }
                    analytics.logEvent("Forum_Screen_Infinity_Ad_Visible", bundle);
                    String finalAdText = adText;
                    holder.cvInfinityBanner.setOnClickListener(view -> {
                        CommonUtil.Companion.trackAdClick(context, "Study Group Ad");

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("catId", catId);
                        bundle1.putString("catName", catName);
                        bundle1.putString("courseId", "0");
                        bundle1.putString("source", "Study Group Ad");
                        if (holder.llInfinityBannerMain.getVisibility() == View.VISIBLE) {
                            bundle1.putString("ad_text", holder.tvAdMainText.getText().toString());
                        } else {
                            bundle1.putString("ad_text", finalAdText);
                        }
                        Intent intent = new Intent(context, PaymentBaseActivity.class);
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Ad_Text", holder.tvAdMainText.getText().toString());
                        analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle2);
                    });
                }
            } else {
                BannerViewHolder holder = (BannerViewHolder) rawHolder;
                holder.llInfinity.setVisibility(View.GONE);
                holder.llInfinityOld.setVisibility(View.GONE);
            }
        } else if (rawHolder instanceof ReferralViewHolder) { // emoney ref
            // Margins of 8 dp on the sides and 10 dp below are applied to the card on every bind.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int left = DimensionUtil.convertDpToPx(context, 8);
            params2.setMargins(left, 0, left, DimensionUtil.convertDpToPx(context, 10));
            params2.setMarginEnd(left);
            params2.setMarginStart(left);

            ReferralViewHolder holder = (ReferralViewHolder) rawHolder;
            holder.mCardView.setLayoutParams(params2);

            // Referral title, statement, button and image come from the cached user's referral
            // data, and are filled only when user data is cached.
            if (userCache.getUserData() != null) {
                CommonUtil.Companion.showReferralBanner(context, holder.tvAlertTitle, holder.tvStatement, holder.tvRefer,
                        holder.ivRefer, userCache.getUserData().getReferralData());
            }
            // The share-code line is rewritten only when a coupon code is stored; without one the
            // text view is left as it is.
            if (!TextUtils.isEmpty(prefs.getString("user_coupon_code", ""))) {
                String mText = String.format("or Share Code: %s | FAQs", prefs.getString("user_coupon_code", ""));

                SpannableString txtSpannable = new SpannableString(mText);
                ClickableSpan myClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(context, FAQActivity.class);
                        intent.putExtra("key", "Invite & Earn");
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                        ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                    }
                };

                // Only "FAQs" to the end is tappable. Example: with code AB12 the text is "or
                // Share Code: AB12 | FAQs", and the span covers its last 4 characters.
                txtSpannable.setSpan(myClickableSpan, mText.indexOf("FAQs"), mText.length(), 0);

                holder.tvShareCode.setText(txtSpannable);
                holder.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // With no stored coupon code the tap is logged but nothing is shared; with one, the
            // share text ends with the code.
            holder.tvRefer.setOnClickListener(v -> {
                analytics.logEvent("Study_Group_invite_ad_click", null);
                if (!TextUtils.isEmpty(prefs.getString("user_coupon_code", ""))) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" + prefs.getString("user_coupon_code", ""));
                    context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
            });

        } else if (rawHolder instanceof JoinedInfinityViewHolder) { // joined feed ad
            String catName = prefs.getString("catName", "0");
            String catId = prefs.getString("catId", "0");
            // Same subscriber rule as the banner: subscribers get the root layout hidden.
            boolean student = userCache.getUserData() != null && userCache.getUserData().isSubscribed();

            if (!student) {
                final JoinedInfinityViewHolder holder = (JoinedInfinityViewHolder) rawHolder;
                // Only the row at the last list position gets 10 dp top and bottom margins and 8
                // dp side margins; rows at other positions are left with the params they already
                // have.
                if (rawHolder.getAdapterPosition() == items.size() - 1) {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int top = DimensionUtil.convertDpToPx(context, 10);
                    int left = DimensionUtil.convertDpToPx(context, 8);
                    params2.setMarginEnd(left);
                    params2.setMarginStart(left);
                    params2.setMargins(left, top, left, top);
                    holder.binding.rootLayout.setLayoutParams(params2);
                }

                ItemInfinityJoinedBinding binding = holder.binding;
                binding.rootLayout.setVisibility(View.VISIBLE);

                analytics.logEvent("Study_Group_joined_infinity_feed_ad", null);

                // The label is the constructor's user name in bold black, then the joined count
                // and the fixed remainder; an empty name hides the user line entirely.
                String txt = "<span style='color:" + blackHex + ";'> <b>" + userName + "</b></span>";
                String txt2 = txt + " and " + joinedCount + " others joined StudyHub Infinity";

                Spanned joinedText = CommonUtil.Companion.fromHtml(txt2);
                binding.tvNameAndAction.setText(joinedText);
                binding.tvTitle.setText("Unlimited Tests, Videos and Notes"); // common text always

                if (TextUtils.isEmpty(userName)) {
                    binding.llUserAction.setVisibility(View.GONE);
                }

                // The joined user's image is loaded into a circle, fitted and centre-cropped;
                // spaces in the URL become plus signs first.
                if (!TextUtils.isEmpty(userImageUrl)) {
                    RequestCreator picassoRequest = Picasso.get().load(userImageUrl.replace(" ", "+"));
                    picassoRequest.transform(new CircleTransform());
                    picassoRequest.fit();
                    picassoRequest.centerCrop();
                    picassoRequest.into(binding.ivUserImage, null);
                }

                // The avatar opens using webUrl, while the card opens the payment screen with a
                // fixed ad-text key.
                View.OnClickListener webClickListener = view -> ContentShareHelper.openQuestion(context, webUrl);

                binding.ivUserImage.setOnClickListener(webClickListener);

                View.OnClickListener clickListener = view -> {
                    CommonUtil.Companion.trackAdClick(context, "Study Group Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Study Group Ad");
                    bundle.putString("ad_text", "study_group_infinity_user_joined");
                    Intent intent = new Intent(context, PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Ad_Text", holder.binding.tvTitle.getText().toString());
                    analytics.logEvent("Study_Group_joined_infinity_feed_ad_clk", bundle2);
                };

                binding.mCardView.setOnClickListener(clickListener);
            } else {
                ((JoinedInfinityViewHolder) rawHolder).binding.rootLayout.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) rawHolder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inflates the layout for a view type; unknown types, including 0 from null entries, get the
     * progress row.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_QUESTION) {
            View v;
            // If the WebView layout fails to inflate, the layout without WebViews is used, which
            // is why question rows check wvQuestion and wvAnswer for null.
            try {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_group_chat, viewGroup, false);
            } catch (InflateException e) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_group_chat_no_webview, viewGroup, false);
            }
            return new QuestionViewHolder(v);
        } else if (viewType == TYPE_RECOMMENDED_TESTS) {
            return new RecommendedTestsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recommended_tests, viewGroup, false));
        } else if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_infinity_banner_old_new_both, viewGroup, false));
        } else if (viewType == VIEW_TYPE_JOINED_FEED_AD) {
            View relatedCourseView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_infinity_with_user_joined, viewGroup, false);
            // every child view of the layout must be present; the first missing one is reported
            int missingId;
            // do/while(false) is a block that break can leave: each id is checked in turn, and the
            // first missing one ends the block with missingId still naming it. Only the views the
            // binding needs are kept; the others are presence checks.
            do {
                missingId = R.id.cvJoinInfinity;
                if ((CardView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.feed_card;
                if ((LinearLayout) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.ivCourseImage;
                ImageView ivCourseImage = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (ivCourseImage == null) break;
                missingId = R.id.ivUserImage;
                RoundedImageView ivUserImage = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (ivUserImage == null) break;
                missingId = R.id.llCountLayout;
                if ((LinearLayout) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.llUnAttempted;
                if ((LinearLayout) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.llUserAction;
                RelativeLayout llUserAction = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (llUserAction == null) break;
                // The root must itself be a LinearLayout; it is cast here and passed to the
                // binding as both its root and rootLayout.
                LinearLayout rootLayout = (LinearLayout) relatedCourseView;
                missingId = R.id.mCardView;
                CardView mCardView = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (mCardView == null) break;
                missingId = R.id.rlRatingCommentLayout;
                if ((RelativeLayout) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvContentCount;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvContentRating;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvContentViews;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvEnrolledCount;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvNameAndAction;
                TextView tvNameAndAction = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (tvNameAndAction == null) break;
                missingId = R.id.tvQuizCount;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (tvTitle == null) break;
                missingId = R.id.tvTotalQuestion;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvTotalTime;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvUploadedBy;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.tvVideoCount;
                if ((TextView) ViewBindings.findChildViewById(relatedCourseView, missingId) == null) break;
                missingId = R.id.viewSeparator;
                View viewSeparator = ViewBindings.findChildViewById(relatedCourseView, missingId);
                if (viewSeparator == null) break;
                ItemInfinityJoinedBinding binding = new ItemInfinityJoinedBinding(rootLayout, ivCourseImage, ivUserImage,
                        llUserAction, rootLayout, mCardView, tvNameAndAction, tvTitle, viewSeparator);
                return new JoinedInfinityViewHolder(binding);
            } while (false);
            // Reaching this line means a break fired; the missing id's resource name goes into the
            // exception message.
            String resourceName = relatedCourseView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else if (viewType == VIEW_TYPE_REFERRAL_AD) {
            return new ReferralViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_emoney_referral, viewGroup, false));
        } else {
            return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_progress_bar, viewGroup, false));
        }
    }

    /**
     * On recycling a question row that has both WebViews, caching is switched off and each WebView
     * is emptied and has its cache, form data, history, find matches and SSL choices cleared,
     * after DimensionUtil.clearWebViewCache runs. Rows from the layout without WebViews skip all
     * of this.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder rvHolder) {
        if (rvHolder instanceof QuestionViewHolder) {
            QuestionViewHolder holder = (QuestionViewHolder) rvHolder;
            if (holder.wvQuestion != null && holder.wvAnswer != null) {
                DimensionUtil.clearWebViewCache();
                holder.wvQuestion.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                holder.wvQuestion.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                holder.wvQuestion.clearCache(true);
                holder.wvQuestion.clearFormData();
                holder.wvQuestion.clearHistory();
                holder.wvQuestion.clearMatches();
                holder.wvQuestion.clearSslPreferences();
                holder.wvAnswer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                holder.wvAnswer.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                holder.wvAnswer.clearCache(true);
                holder.wvAnswer.clearFormData();
                holder.wvAnswer.clearHistory();
                holder.wvAnswer.clearMatches();
                holder.wvAnswer.clearSslPreferences();
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Case-insensitive match of a URI's host against a domain or any subdomain of it; a null URI
     * or one without a host never matches. Example: for domain "d.x", host "A.D.X" matches after
     * lowercasing and "d.x" matches, but "ad.x" does not, because a dot must come before the
     * domain.
     */
    private static boolean isHostOf(Uri uri, String domain) {
        String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
