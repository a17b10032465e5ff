/*
 * Feeds a RecyclerView with saved or viewed content rows, a promotional banner row and a loading
 * row. getItemViewType picks the row kind for each item, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder fills content rows from each FeedItem and opens a viewer
 * activity on tap. Through MoreMenuClickListener it also sends a removal request, whose success
 * callback deletes the item from the items list and refreshes the adapter. Banner rows read their
 * data as JSON from default SharedPreferences, and lastDateLabel carries state from one bind to
 * the next.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.datamodels.BannerData;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.common.shared.misc.helpers.CourseContentResolver;

public final class SavedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference, so the removal callback edits the caller's list. A null
     * entry is rendered as a loading row.
     */
    public final List<FeedItem> items;
    public final Activity activity;
    public final SharedPreferences prefs;

    /**
     * Turns on the date headers and the overflow menu in bound rows. The constructor sets it to
     * false, and being final it cannot change afterwards.
     */
    public final boolean savedMode;
    public final FirebaseAnalytics analytics;
    /**
     * Reused on every bind to hold a time one day before now, the value compared against for the
     * Yesterday label.
     */
    public final Calendar calendar;
    /**
     * Day label of the last row that showed a header, and a row whose label matches it hides its
     * header. Because it survives between binds, the result depends on the order in which rows are
     * bound, not only on list order.
     */
    public String lastDateLabel;

    /**
     * Parses stored item dates in a 12-hour pattern with an AM/PM marker. Locale.US keeps the
     * marker parsing independent of the device language.
     */
    public final SimpleDateFormat inputDateFormat;
    /**
     * Formats a parsed date as abbreviated month and two-digit day. The resulting string is also
     * the grouping key compared with lastDateLabel.
     */
    public final SimpleDateFormat dayFormat;

    /**
     * Holder for the loading row, view type 0.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holder for view type 1, caching the card views that binding and the overflow menu touch.
     */
    public static final class ContentViewHolder
            extends RecyclerView.ViewHolder {
        public final ImageView menuButton;
        public final TextView savedDateText;
        public final ImageView courseImage;
        public final ConstraintLayout cardLayout;
        public final TextView titleText;
        public final ImageView contentImage;
        public final TextView contentTypeText;
        public final TextView pageCountText;
        public final RelativeLayout dateLayout;
        public final RelativeLayout videoIconLayout;
        public final View separator;

        public ContentViewHolder(View view) {
            super(view);
            dateLayout = (RelativeLayout) view.findViewById(R.id.rlDates);
            savedDateText = (TextView) view.findViewById(R.id.tvSavedDate);
            cardLayout = (ConstraintLayout) view.findViewById(R.id.feed_card);
            view.findViewById(R.id.llTitle);
            pageCountText = (TextView) view.findViewById(R.id.tvPageCount);
            titleText = (TextView) view.findViewById(R.id.tvContentTitle);
            view.findViewById(R.id.tvContentCount);
            view.findViewById(R.id.tvVideoCount);
            courseImage = (ImageView) view.findViewById(R.id.ivCourseImage);
            contentImage = (ImageView) view.findViewById(R.id.ivImage);
            videoIconLayout = (RelativeLayout) view.findViewById(R.id.rlVidIcon);
            separator = view.findViewById(R.id.vSeperator);
            view.findViewById(R.id.cvRoot);
            menuButton = (ImageView) view.findViewById(R.id.ivDots);
            view.findViewById(R.id.tvNameAndDate);
            contentTypeText = (TextView) view.findViewById(R.id.tvContentType);
            LinearLayout linearLayout = (LinearLayout) ((LinearLayout) view.findViewById(R.id.watermark)).findViewById(R.id.llMAin);
        }
    }

    /**
     * Holder for view type 2, the banner row filled from preference JSON.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout bannerLayout;
        public final ImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            bannerLayout = (RelativeLayout) view.findViewById(R.id.rlBannerAd);
            bannerImage = (ImageView) view.findViewById(R.id.ivBannerAd);
        }
    }

    /**
     * Opens the overflow popup for one bound card. It keeps the holder and item from that bind, so
     * the removal request and the later list edit refer to the same item even if rows move.
     */
    public final class MoreMenuClickListener implements View.OnClickListener {
        private final ContentViewHolder holder;
        private final FeedItem item;
        private final SavedContentAdapter adapter;


        MoreMenuClickListener(SavedContentAdapter adapter, ContentViewHolder holder, FeedItem item) {
            this.adapter = adapter;
            this.holder = holder;
            this.item = item;
        }


        @Override
        public final void onClick(View view) {

            // The popup anchors on the row's own menu button, so it appears beside the card that
            // was tapped.
            PopupMenu popup = new PopupMenu(activity, holder.menuButton);
            popup.getMenuInflater().inflate(R.menu.menu_remove_list, popup.getMenu());
            popup.setOnMenuItemClickListener(new RemoveMenuItemListener(this));
            popup.show();
        }

        /**
         * Handles a click on any popup entry by requesting removal, without checking which entry
         * was chosen.
         */
        public final class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {

            private final MoreMenuClickListener menuListener;

            @Override
            public final boolean onMenuItemClick(final MenuItem menuItem) {
                menuListener.holder.cardLayout.setVisibility(View.VISIBLE);
                // The request names the item captured at bind time. The row removed on success is
                // found by looking up that same item in the list when the response arrives.
                String contentId = String.valueOf(menuListener.item.getContentId());
                // Builder.add takes the value first and the parameter name second. Type is sent as
                // the fixed string 1.
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(new UserCacheManager(activity).getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(contentId, "ContentId");
                builder.add("1", "Type");
                CommonParams commonParams = new CommonParams(builder);

                // The call is enqueued, so it returns at once and the list only changes later in
                // the resolver's callback. The menu click is reported as handled.
                RestClient.getInstance().removeFromSavedList(commonParams.toParams())
                        .enqueue(new RemoveResponseResolver(this, activity, commonParams.toString()));
                return true;
            }

            RemoveMenuItemListener(final MoreMenuClickListener menuListener) {
                this.menuListener = menuListener;
            }

            /**
             * Callback for the removal request. Its constructor hands ResponseResolver the
             * activity, two flags, an operation name and the request parameters as a string.
             */
            public final class RemoveResponseResolver
                    extends ResponseResolver<CommonResponse2> {
                private final RemoveMenuItemListener removeMenuItemListener;

                RemoveResponseResolver(RemoveMenuItemListener removeMenuItemListener, final Activity activity, final String params) {
                    super(activity, true, true, "RemoveFromUsersSavedList", params);
                    this.removeMenuItemListener = removeMenuItemListener;
                }


                /**
                 * On failure the row stays in the list and this class shows nothing.
                 */
                @Override
                public final void failure(APIError error) {
                }


                @Override
                public void success(CommonResponse2 response) {
                    // The captured item is looked up again, so a list changed while the request
                    // was in flight still loses the row that was removed on the server.
                    int index = removeMenuItemListener.menuListener.adapter.items.indexOf(removeMenuItemListener.menuListener.item);
                    // indexOf compares with equals, which is reference identity unless FeedItem
                    // overrides it. A result of -1, as when the item was already removed, leaves
                    // the list untouched.
                    if (index >= 0) {
                        removeMenuItemListener.menuListener.adapter.items.remove(index);
                        // A full refresh rather than notifyItemRemoved, so every visible row is
                        // rebound and date headers are recomputed through lastDateLabel.
                        removeMenuItemListener.menuListener.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Needs a non-null activity and recyclerView, since both are dereferenced without a check.
     */
    public SavedContentAdapter(final Activity activity,
                               final List<FeedItem> list, final RecyclerView recyclerView) {
        new DecimalFormat("#.#");

        // Starts empty. Position 0 always takes the header branch anyway, but a row whose date
        // failed to parse also gets an empty label, so it hides its header when it follows another
        // failed row.
        this.lastDateLabel = "";
        this.items = list;
        this.activity = activity;
        this.savedMode = false;
        this.analytics = FirebaseAnalytics.getInstance(activity);

        if (activity != null) {
            activity.getSharedPreferences("com.valmerix.humanitiesuser_data", Activity.MODE_PRIVATE);
        }

        if (activity != null) {
            com.google.firebase.FirebaseApp.initializeApp(activity);
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.create();
        // Default preferences hold the banner JSON, plus the category id and name read when the
        // banner is tapped.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                    int k = layoutManager.getItemCount();

                    int l = layoutManager.findLastVisibleItemPosition();

                }
            });
        }

        if (this.savedMode) {
            this.inputDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        } else this.inputDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        this.inputDateFormat.toString();
        this.dayFormat = new SimpleDateFormat("MMM dd", Locale.US);
        // Set to now here; onBindViewHolder resets it before each use.
        this.calendar = Calendar.getInstance();
    }

    /**
     * Chooses the row kind: 0 for a position past the end or a null entry (loading row), 2 for
     * typeId 1006 (banner), and 1 for anything else. With three items and a trailing null,
     * positions 0 to 2 map to 1 or 2 and position 3 maps to 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position < this.items.size() && this.items.get(position) != null) {
            return (this.items.get(position).getTypeId() != 1006) ? 1 : 2;
        }
        return 0;
    }

    /**
     * Branches on the holder class, so the view type chosen earlier decides the path. A holder
     * that is neither a content nor a banner holder is treated as the progress row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's adapter position replaces the argument. Later in this method the same
        // variable is reused as a content type index, so later code must use item, captured below,
        // rather than position.
        position = viewHolder.getAdapterPosition();
        // Holders are kept out of the recycle pool, so a view whose date header was set to GONE
        // here is not reused for another position. This method never sets dateLayout back to
        // VISIBLE.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof ContentViewHolder) {
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            final FeedItem item = this.items.get(viewHolder.getAdapterPosition());
            String dateLabel = "";
            if (this.savedMode) {
                if (items.get(position).getDate() != null) {
                    Date date = new Date();
                    this.calendar.setTime(date);
                    // Calendar field 5 is Calendar.DATE, so calendar now holds the same time one
                    // day earlier, the Yesterday reference.
                    this.calendar.add(5, -1);
                    try {
                        // On a parse failure, date stays the current time and dateLabel stays
                        // empty, so the row is labelled Today if it reaches the header branch.
                        date = this.inputDateFormat.parse(items.get(position).getDate());
                        dateLabel = this.dayFormat.format(date);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                    // Consecutive rows with the same day share one header, and position 0 always
                    // shows one. For two rows saved the same day, the first sets lastDateLabel and
                    // the second finds it equal and hides its header.
                    if (this.lastDateLabel.equalsIgnoreCase(dateLabel) && position != 0) {
                        holder.dateLayout.setVisibility(View.GONE);
                    } else {
                        lastDateLabel = dateLabel;
                        // %tF formats as year-month-day, so only the calendar day is compared, not
                        // the time.
                        if (String.format("%tF", date).equals(String.format("%tF", new Date()))) {
                            holder.savedDateText.setText("Today");
                        } else {
                            if (String.format("%tF", date).equals(String.format("%tF", this.calendar.getTime()))) {
                                holder.savedDateText.setText("Yesterday");
                            } else {
                                // Days older than yesterday show the month-and-day label itself.
                                holder.savedDateText.setText(this.lastDateLabel);
                            }
                        }
                    }
                } else {
                    holder.dateLayout.setVisibility(View.GONE);
                }
            } else {
                holder.dateLayout.setVisibility(View.GONE);
            }
            String str = item.getTitle();
            holder.titleText.setText(str);

            // The overflow menu is shown only when savedMode is true.
            ImageView imageView = holder.menuButton;
            if (this.savedMode) {
                imageView.setVisibility(View.VISIBLE);
            } else imageView.setVisibility(View.GONE);
            // Rows with no content type keep the layout's defaults for type text, page count and
            // image, and tapping them does nothing.
            if (!TextUtils.isEmpty(item.getContentType())) {
                RelativeLayout relativeLayout = holder.videoIconLayout;
                relativeLayout.setVisibility(View.GONE);
                String str1 = item.getContentType();
                Objects.requireNonNull(str1);
                // From here position holds a type index: -1 unless the type is one of the four
                // letters tested below.
                position = -1;
                // The case labels are the hash codes of the one-letter strings tested inside; a
                // one-character string hashes to its char value, 118 for v. The equals check rules
                // out collisions.
                switch (str1.hashCode()) {
                    default:
                        break;
                    case 118:
                        if (str1.equals("v")) {
                            position = 3;
                        }
                        break;
                    case 116:
                        if (str1.equals("t")) {
                            position = 2;
                        }
                        break;
                    case 112:
                        if (str1.equals("p")) {
                            position = 1;
                        }
                        break;
                    case 99:
                        if (str1.equals("c")) {
                            position = 0;
                        }
                        break;
                }
                TextView textView1 = holder.contentTypeText;
                TextView textView2 = holder.pageCountText;
                // Index 3 is v, 1 is p, 2 is t and 0 is c. Case p has no code of its own and falls
                // into the t branch. An unknown type matches no case, so only the video icon is
                // hidden.
                switch (position) {
                    case 3:
                        // Video rows show the page value as given, with no suffix.
                        if (item.getPages() != null) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(item.getPages());
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                        textView1.setText(R.string.video);
                        // The play overlay appears only when at least one image URL exists to sit
                        // under it.
                        if (TextUtils.isEmpty(item.getImageUrl()) && TextUtils.isEmpty(item.getCourseImageUrl())) {
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                        CommonUtil.Companion.loadImage(this.activity, holder.courseImage, item.getImageUrl(), item.getCourseImageUrl(), "v", true);

                        break;

                    case 1:


                    // For p and t, a page value of 12 is shown as 12 Pages.
                    case 2:
                        if (item.getPages() != null) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(item.getPages() + " Pages");
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                        textView1.setText(R.string.doc);
                        Activity activity = this.activity;
                        // Passes the item's own letter, p or t, where the video branch passes v.
                        CommonUtil.Companion.loadImage(activity, holder.courseImage, item.getImageUrl(), item.getCourseImageUrl(), item.getContentType(), true);
                        break;

                    // Type c hides the overlay and shows a fixed drawable instead of loading a
                    // URL.
                    case 0:


                        relativeLayout.setVisibility(View.GONE);
                        if (item.getPages() != null) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(item.getPages());
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                        textView1.setText(R.string.video);
                        holder.courseImage.setImageResource(R.drawable.icon_vimeo_video);
                        break;
                }

            }
            // The listener captures item rather than position, so a tap opens the content that was
            // bound even if the list has shifted.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!TextUtils.isEmpty(item.getContentType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getContentId());
                        bundle.putString("contentType", item.getContentType());
                        bundle.putString("click_src", "Timeline Tab");
                        bundle.putString("click_src_name", "Profile");
                        Intent intent;
                        // v and c open ContentDisplayActivity, and any other letter opens
                        // DocViewerActivity. Matching here ignores case, unlike the switch above.
                        if (!item.getContentType().equalsIgnoreCase("v") && !item.getContentType().equalsIgnoreCase("c")) {
                            intent = new Intent(activity, DocViewerActivity.class);
                        } else {
                            intent = new Intent(activity, ContentDisplayActivity.class);
                        }
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        // The analytics event name depends on the host activity class and on
                        // savedMode.
                        if (activity instanceof RecommendedDocActivity) {
                            if (savedMode) {
                                analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
                            } else {
                                analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
                            }
                        } else analytics.logEvent("MyProfile_DocsVids_content_click", null);
                    }
                }
            });

            // A new listener on each bind ties the menu to this row's item.
            holder.menuButton.setOnClickListener(new MoreMenuClickListener(this, holder, item));
        } else if (viewHolder instanceof BannerViewHolder) {
            // The banner is stored as JSON under banner_data, and an empty or missing value hides
            // the banner.
            String str = this.prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(str)) {
                // Gson parses the string into BannerData; malformed JSON makes fromJson throw
                // here.
                BannerData bannerData = (BannerData) (new Gson()).fromJson(str, new TypeToken<BannerData>() {
                }.getType());
                final String adText = bannerData.getAdText();
                final String inviteCode = bannerData.getInviteCode();
                final String bannerType = bannerData.getType();
                String imageUrl = bannerData.getImageUrl();
                // A banner with no image URL is hidden, but its click listener below is still set.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(View.VISIBLE);
                    ((BannerViewHolder) viewHolder).bannerImage.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", bannerType);
                    // The view event is logged on each bind of this row, with the banner type
                    // attached.
                    this.analytics.logEvent("Discuss_sale_banner_view", bundle);
                    Picasso.get().load(imageUrl).into(((BannerViewHolder) viewHolder).bannerImage, null);
                } else {
                    ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(View.GONE);
                    ((BannerViewHolder) viewHolder).bannerImage.setVisibility(View.GONE);
                }

                ((BannerViewHolder) viewHolder).bannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", bannerType);
                        bundle = ((CourseContentResolver) null).logEvent(SavedContentAdapter.this.analytics, bundle, "Discuss_sale_banner_click");
                        // Category id and name come from default preferences, each falling back to
                        // the string 0.
                        bundle.putString("catId", SavedContentAdapter.this.prefs.getString("catId", "0"));
                        bundle.putString("catName", SavedContentAdapter.this.prefs.getString("catName", "0"));
                        bundle.putString("courseId", "0");
                        bundle.putString("inviteCode", inviteCode);
                        bundle.putString("source", "Discuss Tab Banner Ad");
                        // For type T and text X this sends T_X.
                        bundle.putString("ad_text", bannerType + "_" + adText);
                        Intent intent = new Intent(activity, PaymentBaseActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            } else {
                ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(View.GONE);
                ((BannerViewHolder) viewHolder).bannerImage.setVisibility(View.GONE);
            }


        } else ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);

    }

    /**
     * Maps the three view types from getItemViewType to layouts; any other value returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            View view;
            try {
                // If the main content layout fails to inflate, a second content layout is inflated
                // instead, and the holder runs its lookups against that one.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.savedlist_parent, parent, false);
            } catch (InflateException inflateException) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_parent_nowebv, parent, false);
            }
            holder = new ContentViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
            holder = new BannerViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);

        }

        return holder;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public final long getItemId(final int position) {
        return 0L;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public final int getItemCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    /**
     * Nothing is released here, since binding marks holders non-recyclable.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }
}
