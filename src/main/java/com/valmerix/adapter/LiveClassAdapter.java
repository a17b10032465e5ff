/*
 * Lists a course's live classes in the course-content layout, shows a lock icon on each locked
 * one, and sends taps either to payment or to the hosting screen. Whether the user owns the course
 * is worked out once in the constructor from the cached user data, so a purchase made while this
 * adapter lives is not seen until it is rebuilt. Binding and tapping both use locked(), which
 * combines an item's price with that one flag. open() then builds the payment extras from the
 * constructor's course and category fields, or hands the whole list to SubCourseActivity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * A course's live classes. A paid class of a course not purchased opens the payment screen;
 * otherwise the host (SubCourseActivity) shows the class.
 */
public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.ViewHolder> {

    private final CourseDetailsObject courseDetails;
    private final Activity activity;
    private final ArrayList<ContentItem> liveClasses;
    private final String courseId, baseCourseId, catId, catName, hierarchy;
    private final int bundleId;
    private final boolean isInfinity;
    private final boolean isPurchased;

    public LiveClassAdapter(CourseDetailsObject courseDetails, Activity activity, ArrayList<ContentItem> liveClasses,
                            String courseId, String baseCourseId, String catId, String catName, String hierarchy,
                            int bundleId, boolean isInfinity) {
        this.courseDetails = courseDetails;
        this.activity = activity;
        this.liveClasses = liveClasses;
        this.courseId = courseId;
        this.baseCourseId = baseCourseId;
        this.catId = catId;
        this.catName = catName;
        this.hierarchy = hierarchy;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
        // Has to run after courseId and baseCourseId are assigned, because purchased() compares
        // against them.
        this.isPurchased = purchased(new UserCacheManager(activity));
    }

    private boolean purchased(UserCacheManager cache) {
        // No cached user, or a cache without items, counts as not purchased.
        if (cache.getUserData() == null || !cache.hasItems()) {
            return false;
        }
        for (PurchasedCourse course : cache.getUserData().getPurchasedCourses()) {
            // Ids are compared as strings, and owning either the course or its base course is
            // enough. For example, an owned course with id 12 unlocks this adapter when
            // baseCourseId is "12".
            String id = String.valueOf(course.getCourseId());
            if (id.equals(courseId) || id.equals(baseCourseId)) {
                return true;
            }
        }
        return false;
    }

    private boolean locked(ContentItem item) {
        try {
            // A class is locked only when its price parses to a positive integer and the course is
            // not owned. "0" or "-5" is open, and "199" is locked unless purchased.
            return Integer.parseInt(item.getPrice()) > 0 && !isPurchased;
        } catch (NumberFormatException e) {
            // A non-numeric price such as "" or "9.99" leaves the class open. A null price also
            // lands here, since Integer.parseInt throws NumberFormatException for null.
            return false;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentItem item = liveClasses.get(position);
        holder.icon.setImageResource(R.drawable.icon_video_new);
        holder.title.setText(item.getTitle());
        holder.info.setText(R.string.item_live_class);
        // Resource id 0 clears the image, so a recycled row that showed a lock loses it when bound
        // to an open class.
        holder.state.setImageResource(locked(item) ? R.drawable.ic_lock : 0);
        // The position is taken at tap time so that a row which has moved still opens the class it
        // now shows.
        holder.itemView.setOnClickListener(v -> open(holder.getBindingAdapterPosition()));
    }

    private void open(int position) {
        // NO_POSITION comes in when the row was removed or the data changed before layout, and
        // returning keeps liveClasses.get from being called with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContentItem item = liveClasses.get(position);
        if (locked(item)) {
            CommonUtil.Companion.logInfinityScreenView(activity, "Paid Content");
            Bundle bundle = new Bundle();
            // The payment screen gets the base course id rather than courseId, along with the
            // category, bundle, infinity flag and the content id prefixed with "did=".
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Content");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("id", "did=" + item.getContentId());
            bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");
            // Request code 200 is the value the host activity receives in onActivityResult when
            // the payment screen returns.
            activity.startActivityForResult(new Intent(activity, PaymentBaseActivity.class).putExtras(bundle), 200);
        } else if (activity instanceof SubCourseActivity) {
            if (courseDetails != null) {
                ((SubCourseActivity) activity).setCourseDetails(courseDetails);
            }
            // markViewed is called on the list's own item before the host receives that same list.
            item.markViewed();
            ((SubCourseActivity) activity).openLiveClass(position, liveClasses);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter, so onBindViewHolder is never reached with it.
        return liveClasses == null ? 0 : liveClasses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView info;
        final ImageView state;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivItemIcon);
            title = view.findViewById(R.id.tvItemTitle);
            info = view.findViewById(R.id.tvItemInfo);
            state = view.findViewById(R.id.ivItemState);
        }
    }
}
