/*
 * Lists the chapters of one course and starts a dynamic test for the chosen chapter or for the
 * whole course. onCreate reads courseId and name from the launching intent and requests the
 * subcourse list. It also registers a local receiver that finishes this screen on a
 * dynamic_test_started broadcast, and onDestroy unregisters that receiver. The fetched subcourses
 * and the derived titles are kept in fields, so a click position maps back to a subcourse, with
 * one extra title for the complete course.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.StringListAdapter;
import com.valmerix.databinding.TestCourseBinding;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class TestCourseActivity extends AppCompatActivity implements StringListAdapter.OnItemClickListener {

  private SharedPreferences preferences;
  private UserCacheManager session;
  private ArrayList<String> chapterTitles;
  private ArrayList<SubCourse> subCourses;
  private String courseId, courseName;

  /**
   * Closes this chapter picker once a dynamic test reports that it has started.
   */
  private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      finish();
    }
  };
  TestCourseBinding binding;

  /**
   * Builds a new adapter on each call; row taps come back through onItemClick with the row
   * position.
   */
  private void showChapters(ArrayList<String> chapterTitles) {
    StringListAdapter chapterAdapter = new StringListAdapter(this, chapterTitles, this);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(chapterAdapter);
  }

  private void setupHeader() {
    binding.toolbar.tvTitle.setText(R.string.select_a_chapter);
    binding.toolbar.ivBack.setVisibility(View.VISIBLE);
    binding.toolbar.ivBack.setOnClickListener(this::onBackClicked);
  }

  /**
   * Parameters go out as a map, and their string form is passed to the resolver with the API name.
   */
  private void loadSubCourses(String courseId, String courseName) {
    CommonParams commonParams = new CommonParams.Builder()
        .add("apiKey", "YOUR_API_KEY")
        .add("token", session.getToken())
        .add("courseId", courseId)
        .build();
    RestClient.getNewApiInterface()
        .getSubCoursesListWithCourseId(commonParams.getMap())
        .enqueue(new ResponseResolver<ArrayList<SubCourse>>(this, true, true, "GetSubCourseListWithCourseId", commonParams.toString()) {
          @Override
          public void success(ArrayList<SubCourse> subCourses) {
            // Both lists are filled together, so index i of chapterTitles matches
            // subCourses.get(i) for every chapter row.
            TestCourseActivity.this.subCourses = subCourses;
            chapterTitles = new ArrayList<>();
            for (SubCourse subCourse : subCourses) {
              chapterTitles.add(subCourse.getTitle());
            }
            // Added last, so its index equals subCourses.size(); an empty reply leaves only this
            // entry, at 0.
            chapterTitles.add("All Chapters | Complete Course");
            showChapters(chapterTitles);
          }

          @Override
          public void failure(APIError error) {

          }
        });
  }

  private void startDynamicTest(String subCourseId, String courseName) {
    Intent intent = new Intent(this, DynamicTestActivity.class);
    intent.putExtra("name", courseName);
    intent.putExtra("courseId", courseId);
    intent.putExtra("subCourseId", subCourseId);
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.prepareActivity(this);
    binding = TestCourseBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    session = new UserCacheManager(this);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    setupHeader();

    // Without an intent the header still shows, but no chapters load and no receiver is
    // registered.
    if (getIntent() == null)
      return;
    courseId = getIntent().getStringExtra("courseId");
    courseName = getIntent().getStringExtra("name");

    loadSubCourses(courseId, courseName);
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    super.onDestroy();
  }

  @Override
  public void onItemClick(int position) {
    // Rows exist only after showChapters, which runs once chapterTitles is set; positions outside
    // the list are ignored.
    if (position > -1 && position < chapterTitles.size()) {
      Intent intent = new Intent("user_activated");
      intent.putExtra("option", "user_activation_dynamic_test");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      // The broadcast and this stored flag both record that the user has started a dynamic test.
      preferences.edit().putBoolean("user_activation_dynamic_test", true).apply();

      // The last entry stands for the complete course.
      if (position == chapterTitles.size() - 1) {
        // With three subcourses there are four titles. Position 3 starts the course-wide test with
        // id "0" and the course name, while positions 0 to 2 use their own subcourse's id and
        // title.
        startDynamicTest("0", courseName);
      } else {
        SubCourse subCourse = subCourses.get(position);
        startDynamicTest(subCourse.getSubCourseId(), subCourse.getTitle());
      }
    }
  }
}
