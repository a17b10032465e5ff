/*
 * Builds a menu screen with cards that open screens to change, remove or add a class or exam, or
 * to explore courses, with wording picked from the saved catName preference. onCreate inflates the
 * layout and checks each required view through findRequiredView. It then wires click listeners
 * that log analytics events and start activities, and queues a request for the enrolled courses. A
 * visit counter in shared preferences decides whether a video tab or a toolbar help icon is shown;
 * the help icon opens a bottom sheet built from a second layout. onDestroy clears static fields on
 * CommonUtil.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ActivityChangeAddRemoveClassBinding;
import com.valmerix.databinding.BottomSheetWatchVideoBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import app.shared.helpers.params.ParamsHelper;

public class ChangeAddRemoveClassActivity extends AppCompatActivity {

    /**
     * Built by hand in onCreate from views checked one by one; click listeners read its card
     * labels when they start the next screen.
     */
    public ActivityChangeAddRemoveClassBinding binding;
	public FirebaseAnalytics firebaseAnalytics;
	public SharedPreferences prefs;
	/**
	 * Saved category name that chooses between empty, class and exam wording; read under the key
	 * "catName".
	 */
	public String catName;
	public ArrayList<String> classList;
    public HashMap<String, String> categoryNames;
	/**
	 * Supplies the user id and token for the enrolled-courses request; onCreate assigns it twice,
	 * and the first instance is the one used for the request.
	 */
	public UserCacheManager userCacheManager;
	public int classId;

    @SuppressLint("CommitPrefEdits")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String str = CommonUtil.categoryId;
		CommonUtil.Companion.applyStatusBarStyle(this);
		// Inflated without a parent so that root can be cast to RelativeLayout for the binding and
		// passed to setContentView as is.
		View root = getLayoutInflater().inflate(R.layout.activity_change_add_remove_class, null, false);
		// Views are looked up in layout order; the first missing one aborts with its id
		CardView cvAddClass = (CardView) findRequiredView(root, R.id.cvAddClass);
		CardView cvChangeClass = (CardView) findRequiredView(root, R.id.cvChangeClass);
		CardView cvExploreCourse = (CardView) findRequiredView(root, R.id.cvExploreCourse);
		// Looked up only to confirm that it is present; the result is discarded, so a missing view
		// still aborts onCreate.
		findRequiredView(root, R.id.cvJoinLeave);
		CardView cvRemoveClass = (CardView) findRequiredView(root, R.id.cvRemoveClass);
		findRequiredView(root, R.id.llRandom);
		findRequiredView(root, R.id.mScroll);
		ToolbarBinding toolbar = ToolbarBinding.bind(findRequiredView(root, R.id.toolbar));
		TextView tvAddClass = (TextView) findRequiredView(root, R.id.tvAddClass);
		TextView tvChangeClass = (TextView) findRequiredView(root, R.id.tvChangeClass);
		findRequiredView(root, R.id.tvEnroll);
		findRequiredView(root, R.id.tvExploreAllCourses);
		findRequiredView(root, R.id.tvExplorecourse);
		findRequiredView(root, R.id.tvJoinLeave);
		TextView tvRemoveClass = (TextView) findRequiredView(root, R.id.tvRemoveClass);
		CardView videoTab = (CardView) findRequiredView(root, R.id.video_tab);
		// The binding receives only the root and the views used later; the other checked views are
		// not kept.
		binding = new ActivityChangeAddRemoveClassBinding((RelativeLayout) root, cvAddClass, cvChangeClass,
				cvExploreCourse, cvRemoveClass, toolbar, tvAddClass, tvChangeClass, tvRemoveClass, videoTab);
		setContentView(root);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		categoryNames = new HashMap<>();
		classList = new ArrayList<>();
		userCacheManager = new UserCacheManager(this);

		// A missing key yields "0", which is neither empty nor contains "class", so it gets the
		// exam wording; the first branch runs only for a stored empty string.
		catName = prefs.getString("catName", "0");
		if (TextUtils.isEmpty(catName))
		{
			binding.toolbar.tvTitle.setText(getString(R.string.change_your_exam_class));
			binding.tvChangeClass.setText(getString(R.string.change_class_exam));
			binding.tvRemoveClass.setText(getString(R.string.remove_class_exam));
			binding.tvAddClass.setText(getString(R.string.add_class_exam));
		}
		else
		{
			// Case-sensitive check on two spellings: "Class 10" and "my class" match, but "CLASS"
			// falls through to the exam wording.
			if (catName.contains("Class") || catName.contains("class"))
			{
				binding.toolbar.tvTitle.setText(getString(R.string.change_add_class));
				binding.tvChangeClass.setText(getString(R.string.change_class));
				binding.tvRemoveClass.setText(getString(R.string.remove_class));
				binding.tvAddClass.setText(getString(R.string.add_class));
			}
			else
			{
				binding.toolbar.tvTitle.setText(getString(R.string.change_add_exam));
				binding.tvChangeClass.setText(getString(R.string.change_exam));
				binding.tvRemoveClass.setText(getString(R.string.remove_exam));
				binding.tvAddClass.setText(getString(R.string.add_exam));
			}
		}

		binding.toolbar.ivBack.setVisibility(View.VISIBLE);
		binding.cvChangeClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firebaseAnalytics.logEvent("ChooseCat_ChangeExam_click", null);
				Intent intent = new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class);
				// Passes the card's label as the next screen's title; change and remove open the
				// same activity and differ only in this extra.
				intent.putExtra("leaveCategoryActivityTitle", binding.tvChangeClass.getText().toString());
				startActivity(intent);
			}
		});

		binding.cvAddClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firebaseAnalytics.logEvent("ChooseCat_AddExam_click", null);
				Intent intent3 = new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class);
				// Add sends four boolean extras with show_all_courses false, while Explore below
				// sends show_all_courses and show_category_courses as true through a Bundle.
				intent3.putExtra("isFromLeaveActivity", true);
				intent3.putExtra("show_all_courses", false);
				intent3.putExtra("default_selection", false);
				intent3.putExtra("category_notification", false);
				startActivity(intent3);
			}
		});

		binding.cvRemoveClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firebaseAnalytics.logEvent("ChooseCat_RemoveExam_click", null);
				Intent intent2 = new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class);
				intent2.putExtra("leaveCategoryActivityTitle", binding.tvRemoveClass.getText().toString());
				startActivity(intent2);
			}
		});

		binding.cvExploreCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				firebaseAnalytics.logEvent("ExploreCourses_view", null);
				Bundle bundle = new Bundle();
				bundle.putBoolean("default_selection", false);
				bundle.putBoolean("show_all_courses", true);
				bundle.putBoolean("show_category_courses", true);
				startActivity(new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class).putExtras(bundle));
			}
		});

		// Each add takes the value first and the key second; ShowCourseProgress is sent as 0.
		CommonParams.Builder builder = new CommonParams.Builder();
		builder.add("YOUR_API_KEY", "apiKey");
		builder.add(this.userCacheManager.getUserId(), "UserId");
		builder.add(0, "ShowCourseProgress");
		// Returns the finished parameters from the user cache and the builder, which are then sent
		// as a map.
		CommonParams params = ParamsHelper.addTokenAndBuild(this.userCacheManager, builder, "token", builder);
		Call<CourseDictionary> enrolledCourses = RestClient.getApiInterface()
            .getEnrolledCourses(params.getMap());
		// enqueue runs the request asynchronously, so onCreate continues at once;
		// EnrolledCoursesCallback receives this activity and the parameter text for the response.
		enrolledCourses.enqueue(new EnrolledCoursesCallback(this, this, params.toString()));

		binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        userCacheManager = new UserCacheManager(this);
        // Read before the increment below, so the first ever visit sees 0.
        int visits = prefs.getInt(AppConstants.CHANGE_CLASS_VISITS, 0);
        BottomSheetDialog behaviorSheet = new BottomSheetDialog(this);
        // This content is replaced by sheetRoot at the later setContentView, so the sheet shows
        // the bottom_sheet_watch_video layout.
        behaviorSheet.setContentView(R.layout.activity_video_watch_dialog);
        View sheetRoot = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_watch_video, null, false);
        Button cancelButton = (Button) findRequiredView(sheetRoot, R.id.cancel_button);
        ImageView imageView10 = (ImageView) findRequiredView(sheetRoot, R.id.imageView10);
        findRequiredView(sheetRoot, R.id.textView20);
        TextView textView21 = (TextView) findRequiredView(sheetRoot, R.id.textView21);
        TextView textView7 = (TextView) findRequiredView(sheetRoot, R.id.textView7);
        findRequiredView(sheetRoot, R.id.textView8);
        Button watchVideo = (Button) findRequiredView(sheetRoot, R.id.watch_video);
        // Passed to ShowDialogClickListener, which sets the watchVideo click handling each time
        // the help icon shows the sheet.
        BottomSheetWatchVideoBinding binding2 = new BottomSheetWatchVideoBinding((LinearLayout) sheetRoot,
                cancelButton, imageView10, textView21, textView7, watchVideo);
        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                firebaseAnalytics.logEvent("ChangeExam_dialogvid_tutorial_click", null);
                firebaseAnalytics.logEvent("ChangeExam_vid_tutorial_view", null);
                String str = CommonUtil.categoryId;
                CommonUtil.Companion.showVideoDialog(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
                // Closes the sheet after the video dialog has been asked to open.
                behaviorSheet.dismiss();
            }
        });
        behaviorSheet.setContentView(sheetRoot);

        // A view keeps only its last click listener, so taps on the video tab run the listener set
        // on the next line.
        binding.videoTab.setOnClickListener(new NoOpClickListener());
        binding.videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                firebaseAnalytics.logEvent("ChangeExam_vid_tutorial_click", null);
                String str = CommonUtil.categoryId;
                CommonUtil.Companion.showVideoDialog(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
            }
        });

        // First visit shows the video tab; later visits hide it and show the help icon instead.
        // Example: the first open reads 0 and writes 1, and the second open reads 1 and shows the
        // help icon.
        if (visits == 0) {
            binding.videoTab.setVisibility(View.VISIBLE);
        } else {
            ((ImageView) binding.toolbar.ivHelp).setVisibility(View.VISIBLE);
            ((ImageView) binding.toolbar.ivHelp).setPadding(1,0,0,1);
            ((ImageView) binding.toolbar.ivHelp).setImageResource(R.drawable.ic_ques_mark);
            binding.videoTab.setVisibility(View.GONE);
        }

        // Incremented on every onCreate, which includes the activity being recreated after a
        // configuration change such as rotation.
        int visits2 = visits + 1;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(AppConstants.CHANGE_CLASS_VISITS, visits2);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();

        Log.d("visits", "onCreate: the number of visists" + visits2);
        ((ImageView) binding.toolbar.ivHelp).setOnClickListener(new ShowDialogClickListener(behaviorSheet, binding2));
	}

    // Finds a child view by id and fails the same way a generated view binding does when it is absent
    private static View findRequiredView(View root, int id) {
        // Searches the descendants of root by id; getResourceName puts the full resource name into
        // the exception message.
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String str = CommonUtil.categoryId;
        // These static fields are cleared when this screen is destroyed so that they do not
        // outlive it.
        CommonUtil.progressDialog = null;
        CommonUtil.layoutBinding = null;
        CommonUtil.youTubePlayerFragment = null;
    }
}
