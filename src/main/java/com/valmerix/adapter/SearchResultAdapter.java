/*
 * Shows search results in a RecyclerView, with each row bound as one of three kinds. A result with
 * a non-empty type is a content item; otherwise its list type makes it a sub-course or a test.
 * onBindViewHolder switches the stat blocks on or off, fills counts, ratings or test details, and
 * sets a card click that opens a content page, SubCourseActivity or a test. The constructor reads
 * the subscription state once from the user cache, so a later change shows only in a new adapter.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private Activity activity;
    private ArrayList<CourseActivitySearchResult> results;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Cached at construction; it is false when no user data is stored.
     */
    private boolean isSubscribed;

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_course, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return results==null?0:results.size();
    }

    public SearchResultAdapter(Activity activity, ArrayList<CourseActivitySearchResult> results) {
        this.activity = activity;
        this.results = results;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        UserCacheManager userSession = new UserCacheManager(activity);
        // When no user data is stored, the user counts as not subscribed.
        isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
    }


    /**
     * Holds the views of one search row, found once when the row is created so that binding does
     * not search the view tree again.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView documentCountText;
        private TextView documentLabel;
        private TextView videoCountText;
        private TextView videoLabel;
        private TextView testCountText;
        private TextView testLabel;
        private TextView contentViewsText;
        private TextView contentRatingText;
        private TextView uploadedByText;
        private LinearLayout documentsLayout;
        private LinearLayout testsLayout;
        private LinearLayout videosLayout;
        private CardView cardView;
        private ImageView iconImage;
        private LinearLayout courseStatsLayout;
        private ImageView rateImage;
        private ImageView contentImage;
        private RelativeLayout ratingLayout;

        /**
         * Only test rows use these views.
         */
        private LinearLayout testStatsLayout;
        private TextView totalTimeText;
        private TextView totalQuestionText;
        private TextView premiumLabel;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mCardView);
            titleText = itemView.findViewById(R.id.tvTitle);
            documentCountText = itemView.findViewById(R.id.tvDocumentCount);
            documentLabel = itemView.findViewById(R.id.tvLabelDocuments);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            videoLabel = itemView.findViewById(R.id.tvLabelVideos);
            testCountText = itemView.findViewById(R.id.tvTestCount);
            testLabel = itemView.findViewById(R.id.tvLabelTests);
            contentViewsText = itemView.findViewById(R.id.tvContentViews);
            contentRatingText = itemView.findViewById(R.id.tvContentRating);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            documentsLayout = itemView.findViewById(R.id.llDocuments);
            testsLayout = itemView.findViewById(R.id.llTests);
            videosLayout = itemView.findViewById(R.id.llVideos);
            courseStatsLayout = itemView.findViewById(R.id.llCourseStats);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            rateImage = itemView.findViewById(R.id.imageViewRate);
            contentImage = itemView.findViewById(R.id.imageViewContent);
            ratingLayout = itemView.findViewById(R.id.rlRatingCommentLayout);
            testStatsLayout = itemView.findViewById(R.id.llTestStats);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            totalQuestionText = itemView.findViewById(R.id.tvTotalQuestion);
            premiumLabel = itemView.findViewById(R.id.tvPremium);
        }
    }

    /**
     * Opens SubCourseActivity with the result's sub-course id and base course id as extras.
     */
    private void openSubCourse(CourseActivitySearchResult result, View view){
        Bundle args = new Bundle();
        args.putString("courseId",result.getSubCourseId());
        args.putString("baseCourseId",result.getBaseCourseId());
        Intent i = new Intent(activity, SubCourseActivity.class);
        i.putExtras(args);
        activity.startActivity(i);
    }

    /**
     * Opens ContentPageActivity with the content id and type, tags the search as the click source,
     * then logs the click through AppUtils.
     */
    private void openContentPage(CourseActivitySearchResult result, View view){
        Bundle args = new Bundle();
        args.putLong("conId",result.getConId());
        args.putString("contentType",result.getType());
        args.putString("click_src","Search Content");
        args.putString("click_src_name","Search");
        Intent i = new Intent(activity, ContentPageActivity.class);
        i.putExtras(args);
        activity.startActivity(i);
        AppUtils.trackContentClick(activity, "Search Content", result.getType());
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Holders are recycled, so the visibility and click listener set below replace whatever
        // the holder's earlier row had set.
        final CourseActivitySearchResult result = results.get(position);

        holder.titleText.setText(AppUtils.formatTitle(result.getTitle()));
        // Only a non-empty type marks a content item, so the string switch below never sees null.
        if (!TextUtils.isEmpty(result.getType())) {
            holder.courseStatsLayout.setVisibility(View.GONE);
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.testStatsLayout.setVisibility(View.GONE);

            // The view count and the rating each show only when above zero, and their icons hide
            // with them. A rating of 4.5 shows as 4.5; a rating of 0 hides both the icon and the
            // text.
            if(result.getViews()>0) {
                holder.contentViewsText.setText(AppUtils.formatCount(String.valueOf(result.getViews())) + " views");
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.contentViewsText.setVisibility(View.VISIBLE);
            } else {
                holder.contentImage.setVisibility(View.GONE);
                holder.contentViewsText.setVisibility(View.GONE);
            }

            if(result.getAvgRating() > 0) {
                holder.contentRatingText.setText(String.valueOf(result.getAvgRating()));
                holder.rateImage.setVisibility(View.VISIBLE);
                holder.contentRatingText.setVisibility(View.VISIBLE);
            } else {
                holder.rateImage.setVisibility(View.GONE);
                holder.contentRatingText.setVisibility(View.GONE);
            }

            // v builds a thumbnail address from the link. p and t load the icon link with a
            // placeholder, or use the document icon when there is no link or activity. c uses the
            // video icon. Any other type keeps the icon the recycled row had.
            switch (result.getType()) {
                case "c":
                    holder.iconImage.setImageResource(R.drawable.icon_video_new);
                    break;

                case "p":
                case "t":
                    if (activity != null && !TextUtils.isEmpty(result.getIconLink())) {
                        Glide.with(activity)
                                .load(result.getIconLink())
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    } else
                        holder.iconImage.setImageResource(R.drawable.icon_doc_new);
                    break;

                case "v":
                    // the link of a video is its YouTube id
                    if (activity != null) {
                        Glide.with(activity)
                                .load("http://img.youtube.com/vi/" + result.getLink() + "/0.jpg")
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    }
                    break;
            }

            holder.cardView.setOnClickListener(v -> {
                openContentPage(result, v);
            });
        } else {

            // Results without a type must carry a non-null list type. Matching ignores case, and
            // any list type other than subcourse or test leaves the row as the recycled holder had
            // it.
            if (result.getListType().equalsIgnoreCase("subcourse")) {
                holder.courseStatsLayout.setVisibility(View.VISIBLE);
                holder.ratingLayout.setVisibility(View.GONE);
                holder.uploadedByText.setVisibility(View.GONE);
                holder.testStatsLayout.setVisibility(View.GONE);
                holder.iconImage.setImageResource(R.drawable.ic_chapter);

                // Each count block shows only when its count is above zero, and exactly one takes
                // the singular label: 1 document gets R.string.doc, while 3 documents get
                // R.string.docs.
                if (result.getDocCount() > 0) {
                    holder.documentsLayout.setVisibility(View.VISIBLE);
                    holder.documentCountText.setText(String.valueOf(result.getDocCount()));
                    holder.documentLabel.setText(result.getDocCount() == 1 ? R.string.doc : R.string.docs);
                } else {
                    holder.documentsLayout.setVisibility(View.GONE);
                }

                if (result.getQuizCount() > 0) {
                    holder.testsLayout.setVisibility(View.VISIBLE);
                    holder.testCountText.setText(String.valueOf(result.getQuizCount()));
                    holder.testLabel.setText(result.getQuizCount() == 1 ? R.string.test : R.string.tests);
                } else {
                    holder.testsLayout.setVisibility(View.GONE);
                }

                if (result.getVidCount() > 0) {
                    holder.videosLayout.setVisibility(View.VISIBLE);
                    holder.videoCountText.setText(String.valueOf(result.getVidCount()));
                    holder.videoLabel.setText(result.getVidCount() == 1 ? R.string.video : R.string.videos);
                } else {
                    holder.videosLayout.setVisibility(View.GONE);
                }

                holder.cardView.setOnClickListener(v -> openSubCourse(result, v));
                // When the video block is hidden, the documents block gets wrap-content size and a
                // 10 dp end margin if it is visible. If documents are hidden too, the tests block
                // gets it if visible.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, DisplayUtils.dpToPx(activity, 10), 0);

                if (holder.videosLayout.getVisibility() == View.GONE){
                    if (holder.documentsLayout.getVisibility() == View.VISIBLE)
                        holder.documentsLayout.setLayoutParams(param);
                    else if (holder.testsLayout.getVisibility() == View.VISIBLE)
                        holder.testsLayout.setLayoutParams(param);
                }

            } else if (result.getListType().equalsIgnoreCase("test")) {
                holder.courseStatsLayout.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.GONE);
                holder.uploadedByText.setVisibility(View.GONE);
                holder.testStatsLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setImageResource(R.drawable.icon_test_new);

                // Locale.UK fixes the number format, so 25 questions gives "25 Questions".
                holder.totalQuestionText.setText(String.format(Locale.UK, "%d Questions", result.getTotalQues()));
                // a time of 518400 marks a test without time limit
                if ((result.isPractise()) || result.getTime() == 518400)
                    holder.totalTimeText.setText(R.string.no_limit);
                else {
                    // Practice tests and the no-limit value take the no-limit text; any other time
                    // prints in minutes, so 30 becomes "30 mins".
                    holder.totalTimeText.setText(String.format("%s mins", result.getTime()));
                }

                // The premium label shows only for tests flagged as infinity while the user, as
                // cached at construction, is not subscribed.
                if (result.isInfinity() && !isSubscribed)
                    holder.premiumLabel.setVisibility(View.VISIBLE);
                else
                    holder.premiumLabel.setVisibility(View.GONE);

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The numeric test id is turned into a string, and the sub-course id goes
                        // as the course id.
                        ContentNavigator.openTest(activity, String.valueOf(result.getTestId()), "", result.getSubCourseId());
                    }
                });

            }
        }
    }
}
