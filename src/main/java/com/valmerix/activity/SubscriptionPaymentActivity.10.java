package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valmerix.callback.OnItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Slider;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CacheHelper;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint({ "DefaultLocale", "ApplySharedPref" })
public class SubscriptionPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private static long lastActionTime;

    private UserCacheManager userSession;

    private AlertDialog firstDialog , secondDialog ;
    double  amountAffordable = 0;
    double amountValue = 0 ;
    private String contactUs;
    private String trackingParams;

    private String bannerText ;

    private String darkMode;
    private int selectedSliderPosition;
    private int selectedPlan = -1 ;
    private boolean couponApplied = false;

    private NestedScrollView scrollView;
    private LinearLayout countdownLayout,paymentCard1 ,paymentCard2 ,oldPriceLayout ;
    private TextView trialPlanText ,offerPriceText ,priceText ,oldPriceText ;
    private LinearLayout productPriceLayout ;
    private ProgressWheel progressWheel;
    private TextView failureStatement,successStatement,headerText;

    private boolean faqExpanded;
    private LinearLayout categoryCoursesLayout, faqLayout, contactSection,applyCouponLayout;
    private NonScrollExpandableListView faqList;
    private FaqExpandableAdapter faqAdapter;
    final String[] reasonHints = new String[] {"What else do you need?","What amount are you able to afford?","Prices might rise soon! Any idea by when will you buy?","",
            "Please specify your reason so that we can help you serve better\u2026"};

    private TextView activePlanName ,activePlanDuration ,activePlanAmount ;
    private TextView planDurationText ,contactUsText ;
    private TextView successMessageText;

    private  Dialog  cancelDialog;
    private String courseId;
    private String categoryId, categoryName;
    private String inviteCode;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean problemFlagOne;
    private boolean applyEmoney;
    private ArrayList<Course> courseList;
    private CountDownTimer countDownTimer;

    // Releases resources in a fixed order before super.onDestroy(). The timer is cancelled so it
    // cannot tick into a destroyed activity, and open dialogs are dismissed so their windows do
    // not outlive it.
    @Override
    public void onDestroy() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Dialog dialog = cancelDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        AppCompatDialog dialog1 = firstDialog ;
        if (dialog1 != null){
            dialog1.dismiss();
        }

        AppCompatDialog dialog2 = secondDialog ;
        if (dialog2 != null){
            dialog2.dismiss();
        }

        // Cached data is cleared on every destroy, so a new instance of this screen starts from an
        // empty cache.
        CacheHelper.clearCache();
        getWindow().clearFlags(1024);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (scrollView != null) {

            scrollView.smoothScrollTo(0,0);

        }
        // If the intent has no extras, every field keeps the value from the previous intent, but
        // the details are still reloaded.
        if (intent.getExtras() != null) {
            // Missing ids and names default to "0", not null. A missing "apply_emoney" reads as
            // false.
            categoryId = intent.getExtras().getString("catId","0");
            categoryName = intent.getExtras().getString("catName","0");
            courseId = intent.getExtras().getString("courseId","0");
            problemFlagOne = intent.getExtras().getBoolean("scrollTo",false);
            inviteCode = intent.getExtras().getString("inviteCode","");

            String url = intent.getExtras().getString("url","");
            String source = intent.getExtras().getString("source","");
            String medium = intent.getExtras().getString("medium","");
            String campaign = intent.getExtras().getString("campaign","");
            String referrer = intent.getExtras().getString("referrer","");
            String adText = intent.getExtras().getString("ad_text","");
            String id = intent.getExtras().getString("id","");

            bannerText = intent.getExtras().getString("loader","");
            applyEmoney = intent.getExtras().getBoolean("apply_emoney");


            contactUs = intent.getExtras().getString("contactUs", "0");
            // Joins the non-empty campaign values in a fixed order: url, source, medium, campaign,
            // referrer, ad_text, id. Each value is followed by ";". For example, url "a" and
            // campaign "c" give "a;c;". Empty values are skipped, so a value's position in the
            // string does not identify its key. With all values empty the result is "".
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(url)){
                sb.append(url).append(";");
            }
            if(!TextUtils.isEmpty(source)){
                sb.append(source).append(";");
            }
            if(!TextUtils.isEmpty(medium)){
                sb.append(medium).append(";");
            }
            if(!TextUtils.isEmpty(campaign)){
                sb.append(campaign).append(";");
            }
            if(!TextUtils.isEmpty(referrer)){
                sb.append(referrer).append(";");
            }
            if(!TextUtils.isEmpty(adText)){
                sb.append(adText).append(";");
            }
            if(!TextUtils.isEmpty(id)){
                sb.append(id).append(";");
            }
            trackingParams = sb.toString();
        }
        loadSubscriptionDetails();
    }

    @Override
    protected void onPause() { super.onPause();}

    @Override
    public void onResume() { super.onResume(); }

    public void showFaqOptions(int[] answerRes, ListView optionList, EditText optionText, TextView optionView, TextView option1, TextView option2, TextView option3, boolean shaded, LinearLayout linearLayout, TextView textView, String[] questionOptions, View anchor) {
        handleContactOption(answerRes, optionList, optionText, optionView, option1, option2, option3, shaded, linearLayout, textView, questionOptions, anchor);
    }

    public void onFaqItemSelected(ListView listView, EditText questionInput, TextView questionLabel, TextView optionView, TextView option2, TextView option3, String[] questionOptions, AdapterView parent, View view, int position, long id) {
        onContactOptionClick(listView, questionInput, questionLabel, optionView, option2, option3, questionOptions, parent, view, position, id);
    }

    public void setupReasonList(NonScrollExpandableListView listView, final EditText optionText, final TextView optionView, LinearLayout linearLayout, ArrayList answers, ArrayList list, ArrayList answerlist, View anchor) {
        resetReasonList(listView, optionText, optionView, linearLayout, answers, list,answerlist, anchor);
    }

    // Shows FAQ questions as groups, each with exactly one child holding its answer. The answer
    // list must be index-aligned with the question list.
    private class FaqExpandableAdapter extends BaseExpandableListAdapter {
        private ArrayList<String> mAnswersList, mQuestionsList;
        private boolean isPopUp;
        int groupCount;

        /**
         * childPosition is ignored because each group has only one child: its answer sits at the
         * group's own index.
         */
        public String getChild(int groupPosition, int childPosition) {
            return mAnswersList.get(groupPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * The popup list always shows every question, or none when the list is null. The page list
         * shows only groupCount entries, which must not exceed the question list size, or getGroup
         * will go out of range.
         */
        public int getGroupCount() {
            if (isPopUp) {
                if (mQuestionsList == null) {
                    return 0;
                }
                return mQuestionsList.size();
            }
            return groupCount;
        }

        public String getGroup(int groupPosition) {
            return mQuestionsList.get(groupPosition);
        }

        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        public boolean hasStableIds() {
            return false;
        }

         FaqExpandableAdapter(ArrayList<String> questionList, ArrayList<String> answerList, boolean isPopUp) {
            this.mQuestionsList = questionList;
            this.mAnswersList = answerList;
            this.isPopUp = isPopUp;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_faq_answer, parent, false);
            }
            TextView faqAnswer = convertView.findViewById(com.valmerix.humanities.R.id.tvFaqAnswer);
            // Newlines become <br> because HTML parsing does not keep plain line breaks. If
            // parsing throws, the text is shown unparsed, with the <br> tags visible.
            String answerAsHtml = getChild(groupPosition, childPosition).replaceAll("\n", "<br>");
            try {
                Spanned spanned = AppUtils.parseHtml(answerAsHtml);
                faqAnswer.setText(AppUtils.trimSpanned(spanned, 0, spanned.length()));
            } catch (Exception e) {
                faqAnswer.setText(answerAsHtml);
            }
            // Lets links inside the answer HTML respond to taps.
            faqAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            return convertView;
        }

        /**
         * Returning 0 children keeps group 5 from expanding. darkMode must already be set whenever
         * this branch can be reached, because equalsIgnoreCase is called on it.
         */
        public int getChildrenCount(int groupPosition) {
            // The sixth question stays locked on the page list under these conditions
            if (faqExpanded && groupPosition == 5 && !isPopUp && (darkMode.equalsIgnoreCase("dark_mode_no") || selectedSliderPosition == 16)) {
                return 0;
            }
            return 1;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String faqQuestion ="";
            if (convertView == null) {
                convertView = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_faq_group, parent, false);
            }
            FrameLayout parentLayout = convertView.findViewById(com.valmerix.humanities.R.id.rlParent);
            CardView mCardView = convertView.findViewById(com.valmerix.humanities.R.id.mCardView);
            if (isPopUp) {
                mCardView.setBackgroundColor(getResources().getColor(com.valmerix.humanities.R.color.dialog_white));
            } else {
                mCardView.setBackgroundColor(getResources().getColor(com.valmerix.humanities.R.color.white));
            }
            // Same condition as in getChildrenCount; keep both in sync. The group is disabled and
            // faded so that it looks locked, matching its lack of children.
            if (faqExpanded && groupPosition == 5 && !isPopUp && (darkMode.equalsIgnoreCase("dark_mode_no") || selectedSliderPosition == 16)) {
                parentLayout.setEnabled(false);
                parentLayout.setForeground(ContextCompat.getDrawable(SubscriptionPaymentActivity.this, com.valmerix.humanities.R.drawable.ic_white_gradient));
            } else {
                parentLayout.setEnabled(true);
                parentLayout.setForeground(null);
            }
            TextView tvFaqQuestion = convertView.findViewById(com.valmerix.humanities.R.id.tvFaqQuestion);
            faqQuestion = getGroup(groupPosition);
            tvFaqQuestion.setText(faqQuestion);
            ImageView ivArrow = convertView.findViewById(com.valmerix.humanities.R.id.ivArrow);
            // This runs on every bind of an expanded group, not only when the user expands it, so
            // a rebind logs the event again.
            if (isExpanded) {
                ivArrow.setImageResource(com.valmerix.humanities.R.drawable.ic_keyboard_arrow_up_20dp_orange);
                String analyticsQuestion = "";
                // Labels are chosen by position, so reordering the questions changes which label
                // each one gets. Positions above 11 log an empty label.
                switch (groupPosition) {
                    case 0:
                        analyticsQuestion = "Sub_faq_what_is_valmerix_infinity";
                        break;
                    case 1:
                        analyticsQuestion = "Sub_faq_is_there_a_limit";
                        break;
                    case 2:
                        analyticsQuestion = "Sub_faq_what_is_level_of";
                        break;
                    case 3:
                        analyticsQuestion = "Sub_faq_does_valmerix_offer";
                        break;
                    case 4:
                        analyticsQuestion = "Sub_faq_will_all_of_the_courses";
                        break;
                    case 5:
                        analyticsQuestion = "Sub_faq_do_i_need_to_buy";
                        break;
                    case 6:
                        analyticsQuestion = "Sub_faq_should_i_join";
                        break;
                    case 7:
                        analyticsQuestion = "Sub_faq_which_all_payment";
                        break;
                    case 8:
                        analyticsQuestion = "Sub_faq_i_wasnt_able_to";
                        break;
                    case 9:
                        analyticsQuestion = "Sub_faq_can_valmerix_be_used";
                        break;
                    case 10:
                        analyticsQuestion = "Sub_faq_why_are_we_charging";
                        break;
                    case 11:
                        analyticsQuestion = "Sub_faq_what_all_is_included";
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Question", analyticsQuestion);
                SubscriptionPaymentActivity.this.firebaseAnalytics.logEvent("Sub_faq", bundle);
                logPageEvent(faqQuestion, analyticsQuestion);
            } else {
                ivArrow.setImageResource(com.valmerix.humanities.R.drawable.ic_arrow_down_orange);
            }
            return convertView;
        }
    }

    // Pages are keyed by their own root view: instantiateItem returns the view, isViewFromObject
    // compares by identity, and destroyItem casts the key back to a View.
    private class BannerPagerAdapter extends PagerAdapter {
        private final ArrayList<Slider> items;

        BannerPagerAdapter(ArrayList<Slider> list) {
            this.items = list;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            if (view == obj) {
                return true;
            }
            return false;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(SubscriptionPaymentActivity.this).inflate(com.valmerix.humanities.R.layout.item_view_about_slider, viewGroup, false);
            TextView aboutTitle = inflate.findViewById(com.valmerix.humanities.R.id.tvAbout);
            ImageView aboutImage = inflate.findViewById(com.valmerix.humanities.R.id.ivAbout);
            Slider slider = this.items.get(i);
            aboutTitle.setText(slider.getMainText());
            // Glide rejects loads for a destroyed activity, so the image load is skipped once the
            // activity is finishing.
            if (!SubscriptionPaymentActivity.this.isFinishing()) {
                Glide.with(SubscriptionPaymentActivity.this).load(slider.getImageResource()).into(aboutImage);
            }
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    // The displayed count comes from tSize, not from items.size(). tSize is fixed when the adapter
    // is built (0 for a null list) and changes only through setItemCount.
    private class CourseGridAdapter  extends RecyclerView.Adapter<CourseGridAdapter.CardAdapterViewHolder>{
        private OnItemClickCallback callback;
        private ArrayList<Course> items;
        private int tSize;

        CourseGridAdapter(ArrayList<Course> list, OnItemClickCallback onCourseItemClickCallback) {
            this.items = list;
            this.callback = onCourseItemClickCallback;
            this.tSize = list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(CardAdapterViewHolder mViewHolder, int i) {
            Course course = items.get(i);
            if (!isFinishing()) {
                Glide.with(SubscriptionPaymentActivity.this)
                        .load(course
                                .getImage())
                        .centerCrop()
                        .placeholder(com.valmerix.humanities.R.mipmap.no_image_icon)
                        .into(mViewHolder.imageView);
            }
            mViewHolder.titleView.setText(course.getTitle());
            // The "Includes: " prefix is removed because the card shows only the counts.
            mViewHolder.countView.setText(AppUtils.formatCourseCounts(String.valueOf(course.getDocCount()), String.valueOf(course.getQuizCount()), String.valueOf(course.getVidCount())).replace("Includes: ", ""));

        }

        /**
         * Lets the list show fewer courses than it holds. The value must not exceed the list size,
         * or onBindViewHolder will go out of range. The adapter is not notified here.
         */
        public void setItemCount(int i) {
            this.tSize = i;
        }
        private void handleCourseClick(CardAdapterViewHolder cardAdapterViewHolder, View view) {
            callback.onItemClick(view, cardAdapterViewHolder.getAdapterPosition());
        }

        @Override
        public int getItemCount() {
            return tSize;
        }

        @Override
        public CardAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.valmerix.humanities.R.layout.item_view_course_vertical, viewGroup, false);
            CardAdapterViewHolder cardAdapterViewHolder = new CardAdapterViewHolder(inflate);
            // One listener per holder, created with the holder itself. Because holders are
            // recycled, the callback reads the holder's current binding at click time rather than
            // a position fixed at creation.
            inflate.setOnClickListener(view -> {
                handleCourseClick(cardAdapterViewHolder, view);
            });
            return cardAdapterViewHolder;
        }

        class CardAdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            TextView countView;
            TextView titleView;

            CardAdapterViewHolder(View view) {
                super(view);
                titleView = view.findViewById(com.valmerix.humanities.R.id.tvTitle);
                countView = view.findViewById(com.valmerix.humanities.R.id.tvCourseCount);
                cardView = view.findViewById(com.valmerix.humanities.R.id.mCardView);
                imageView = view.findViewById(com.valmerix.humanities.R.id.ivCourseImage);
            }
        }
    }


}
