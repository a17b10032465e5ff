/*
 * Lets the user pick a class by walking down a category tree. onCreate reads "show_all_courses",
 * wires two category grids and a course list, then loads the category groups. A pick from a
 * group's child or from a grid cell goes through onCategoryPicked, which records the group name
 * and asks the server what lies under that category. continueWithCategory then either loads the
 * category's courses, when exploring, or starts JoinNewCourseActivity2 with the category and its
 * group. The adapters read the activity's lists directly, so a change to those lists shows only
 * after the matching adapter is notified.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Choose a class: the category groups load first (CategoryCallback). Picking a category asks the
 * server what lies under it (SubCategoryCallback): courses, another level of categories, or
 * nothing more, in which case the choice goes on to JoinNewCourseActivity2 to be confirmed.
 */
public class JoinNewCourseActivity extends BaseActivity {

    /**
     * Set in onCreate before the first fetch, since params() reads the token from it on every
     * request.
     */
    UserCacheManager userSession;
    FirebaseAnalytics firebaseAnalytics;
    final Handler handler = new Handler();

    /**
     * Package-private, like the lists below, so other classes in this package can reach these
     * views.
     */
    TextView tvHeading, tvNoCourses;
    View noCoursesLayout, placeholderView;
    NestedScrollView scrollView;
    ExpandableListView expandableListView;
    RecyclerView hintTexts, subCategoryRecycler;

    /** Set while the group list is in use (several groups). */
    boolean groupListShown;
    /** Courses can be chosen together (heading only). */
    boolean expandableList;

    /**
     * Final lists that are only changed in place, so each adapter keeps showing the same list
     * object it was built with.
     */
    final ArrayList<Category> categories = new ArrayList<>();
    final ArrayList<Category> subCategories = new ArrayList<>();
    final ArrayList<Course> courses = new ArrayList<>();
    CategoryListAdapter categoryAdapter;
    CategoryListAdapter subCategoryAdapter;
    CourseRowAdapter courseAdapter;

    /** The group of the category picked last; JoinNewCourseActivity2 picks its image from it. */
    private String mainCatName = "";
    /** Explore courses: a final category shows its courses instead of asking to join it. */
    private boolean showAllCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_join_new_course);
        userSession = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Defaults to false, so unless the caller asks otherwise a final category leads to the
        // join confirmation.
        showAllCourses = getIntent().getBooleanExtra("show_all_courses", false);

        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(showAllCourses ? R.string.explore_courses : R.string.choose_your_class);

        tvHeading = findViewById(R.id.tvHeading);
        tvNoCourses = findViewById(R.id.tvNoCourses);
        noCoursesLayout = findViewById(R.id.noCoursesLayout);
        placeholderView = findViewById(R.id.placeholderView);
        scrollView = findViewById(R.id.scrollView);
        expandableListView = findViewById(R.id.expandableListView);
        hintTexts = findViewById(R.id.hintTexts);
        subCategoryRecycler = findViewById(R.id.subCategoryRecycler);
        RecyclerView rvCourses = findViewById(R.id.rvCourses);

        categoryAdapter = new CategoryListAdapter(categories);
        // Both category grids use two columns.
        hintTexts.setLayoutManager(new GridLayoutManager(this, 2));
        hintTexts.setAdapter(categoryAdapter);
        subCategoryAdapter = new CategoryListAdapter(subCategories);
        subCategoryRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        courseAdapter = new CourseRowAdapter();
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        rvCourses.setAdapter(courseAdapter);

        // viewType "1" is the first load's value and is handed on to CategoryCallback.
        fetchSubCategories("1");
    }

    /**
     * Returns the builder unbuilt, so callers can add catId or catName before build(); the token
     * is read afresh on each call.
     */
    private CommonParams.Builder params() {
        return new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY");
    }

    /** Loads the category groups; viewType "2" lays a single group out in three columns. */
    void fetchSubCategories(String viewType) {
        CommonParams params = params().build();
        RestClient.getNewApiInterface().getCategoriesDivided(params.getMap())
                .enqueue(new CategoryCallback(this, this, true, "GetCategoriesDivided", params.toString(), viewType));
    }

    /** Asks what lies under the category catId (named catName), picked at position. */
    void fetchCourseSubCategories(String catId, String catName, int position) {
        // position travels with the request so SubCategoryCallback knows which cell was picked.
        CommonParams params = params().add("catId", catId).add("catName", catName).build();
        RestClient.getNewApiInterface().getCourseSubCategories(params.getMap())
                .enqueue(new SubCategoryCallback(this, this, true, "GetCourseSubCategories", params.toString(), position, catId, catName));
    }

    /** Loads the courses of the category catId, headed with catName. */
    void fetchCourses(String catId, String catName) {
        placeholderView.setVisibility(View.VISIBLE);
        // Only catId is sent; catName goes to CourseCallback locally to head the list.
        CommonParams params = params().add("catId", catId).build();
        RestClient.getNewApiInterface().getCategoryCourses(params.getMap())
                .enqueue(new CourseCallback(this, this, true, "GetCategoriesCoursesList", params.toString(), catName, catId));
    }

    /**
     * The picked category has no further level: show its courses when exploring, else confirm
     * joining it on the next screen.
     */
    void continueWithCategory(String catId, String catName) {
        // Exploring stays on this screen and shows the category's courses here.
        if (showAllCourses) {
            fetchCourses(catId, catName);
            return;
        }
        Intent intent = new Intent(this, JoinNewCourseActivity2.class);
        intent.putExtra("catId", catId);
        intent.putExtra("catName", catName);
        // mainCatName stays "" until a group child is picked. A later grid pick keeps the last
        // group: picking a child of group "Science" sets it, and a following grid tap still passes
        // "Science".
        intent.putExtra("mainCatName", mainCatName);
        startActivity(intent);
    }

    /**
     * Grid taps pass null for groupName, so only a pick from the group list changes mainCatName.
     */
    private void onCategoryPicked(ArrayList<Category> list, int position, String groupName) {
        if (groupName != null) {
            mainCatName = groupName;
        }
        // Takes id and title from the tapped list at the given index, so the index must belong to
        // that same list.
        Category category = list.get(position);
        fetchCourseSubCategories(category.getId(), category.getTitle(), position);
    }

    /** The category groups, each with its categories as children. */
    class CategoryGroupAdapter extends BaseExpandableListAdapter {
        private final ArrayList<SubCategoryDivided> groups;

        CategoryGroupAdapter(ArrayList<SubCategoryDivided> groups) {
            this.groups = groups;
            // The child-click listener is set on the shared expandableListView in the constructor,
            // so building a new adapter replaces the previous listener.
            expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                subCategories.clear();
                // subCategories is replaced with the clicked group's children before the pick, so
                // childPosition indexes the same item in both. subCategoryAdapter is not notified
                // here.
                subCategories.addAll(groups.get(groupPosition).getSubCategoryList());
                onCategoryPicked(subCategories, childPosition, groups.get(groupPosition).getTitle());
                // Returning true marks the click as handled.
                return true;
            });
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getSubCategoryList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getSubCategoryList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; since hasStableIds returns false, the list does not rely on
            // them staying the same when data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = row(convertView, parent);
            view.setText(groups.get(groupPosition).getTitle());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = row(convertView, parent);
            view.setText(groups.get(groupPosition).getSubCategoryList().get(childPosition).getTitle());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Reuses convertView when the expandable list offers one, otherwise inflates
     * item_join_category without attaching it. The RecyclerView adapters pass null, so each new
     * holder gets a fresh view.
     */
    private TextView row(View convertView, ViewGroup parent) {
        return convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(this).inflate(R.layout.item_join_category, parent, false);
    }

    /** Categories in a grid; the selected one is highlighted. */
    class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Category> items;
        /**
         * -1 matches no position, so nothing is highlighted until a position is set.
         */
        private int selected = -1;

        CategoryListAdapter(ArrayList<Category> items) {
            this.items = items;
        }

        /**
         * Only stores the index; the adapter has to be notified before the highlight redraws.
         */
        void setSelectedPosition(int position) {
            selected = position;
        }

        void setSelectedCategory(int position) {
            setSelectedPosition(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row(null, parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(items.get(position).getTitle());
            // Each bind sets the colour explicitly, so a recycled row loses an old highlight: with
            // selected = 2 only row 2 gets profile_selected and every other row is transparent.
            view.setBackgroundColor(position == selected ? getResources().getColor(R.color.profile_selected) : Color.TRANSPARENT);
            // Uses getAdapterPosition at tap time rather than the bound position, so the index
            // stays right if rows moved after binding.
            view.setOnClickListener(v -> onCategoryPicked(items, holder.getAdapterPosition(), null));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The courses of the picked category: title and what each holds; a row opens its course. */
    class CourseRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row(null, parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the activity's shared courses list, so its contents must match what the
            // adapter was last notified about. The row string puts the title, then the document,
            // video and quiz counts into course_row.
            Course course = courses.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.course_row, course.getTitle(),
                    course.getDocCount(), course.getVidCount(), course.getQuizCount()));
            // The course is read again at tap time by adapter position, and only its id is passed
            // to CourseActivity.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(JoinNewCourseActivity.this, CourseActivity.class)
                    .putExtra("courseId", courses.get(holder.getAdapterPosition()).getCourseId())));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }
}
