/*
 * Fetches the user's enrolled categories with the cached token, lists each one as a plain text row
 * and, when a row is tapped, asks the server to leave that category. The change flag is computed
 * once in onCreate and read later by the leave callback. On a successful leave the server's
 * message is toasted and an "enrolled_course" local broadcast goes out. JoinNewCourseActivity
 * opens only in change mode, and this screen closes either way.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.databinding.ActivityLeaveCategoryBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;

/**
 * The change / remove class screen. It shows the title its caller hands it
 * ("leaveCategoryActivityTitle"), or "Change your exam class" when none is given, and lists the user's
 * classes: a tap leaves that class; unless the title is a remove one, JoinNewCourseActivity then opens to
 * pick another. Home's course list is told to load again.
 */
public class LeaveCategoryActivity extends BaseActivity {
    private ActivityLeaveCategoryBinding binding;
    /**
     * True unless the title is exactly one of the two remove strings, so a missing or custom title
     * counts as a change.
     */
    private boolean change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        binding = ActivityLeaveCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("leaveCategoryActivityTitle");
        binding.tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.change_your_exam_class) : title);
        // equals on the resource string accepts a null title, which fails both tests and leaves
        // change true.
        change = !getString(R.string.remove_class).equals(title) && !getString(R.string.remove_exam).equals(title);
        binding.ivBackButton.setVisibility(View.VISIBLE);
        binding.ivBackButton.setOnClickListener(v -> finish());
        // The loading text stays until showClasses replaces or hides it.
        binding.tvMessage.setText(R.string.loading_);
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        // showClasses runs from the resolver's success callback once the enrolled list arrives.
        RestClient.getNewApiInterface().getEnrolledCourses(params.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this, "Course_Enrolled", params.toString()) {
                    @Override
                    public void success(CourseDictionary dictionary) {
                        showClasses(dictionary);
                    }
                });
    }

    private void showClasses(CourseDictionary dictionary) {
        // Cleared first so a repeated call rebuilds the list instead of appending duplicate rows.
        binding.llClasses.removeAllViews();
        // A null reply, a null list or an empty list all end on the no-classes message, with
        // tvMessage left visible.
        if (dictionary == null || dictionary.getUserCategoriesOfInterest() == null
                || dictionary.getUserCategoriesOfInterest().isEmpty()) {
            binding.tvMessage.setText(R.string.no_classes_yet);
            return;
        }
        binding.tvMessage.setVisibility(View.GONE);
        for (CourseDictionary.UserCategoriesOfInterest category : dictionary.getUserCategoriesOfInterest()) {
            // Inflated against llClasses for its layout parameters but not attached, because
            // addView below attaches it.
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, binding.llClasses, false);
            row.setText(category.getCatName());
            // Each lambda captures its own loop category, so a row always leaves the class it
            // shows.
            row.setOnClickListener(v -> leave(category));
            binding.llClasses.addView(row);
        }
    }

    private void leave(CourseDictionary.UserCategoriesOfInterest category) {
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(category.getCatId(), "catId")
                .build();
        RestClient.getNewApiInterface().leaveCategory(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, "LeaveCategory", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        Toast.makeText(LeaveCategoryActivity.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        LocalBroadcastManager.getInstance(LeaveCategoryActivity.this).sendBroadcast(new Intent("enrolled_course"));
                        if (change) {
                            startActivity(new Intent(LeaveCategoryActivity.this, JoinNewCourseActivity.class)
                                    .putExtra("isFromLeaveActivity", true)
                                    .putExtra("show_all_courses", false)
                                    .putExtra("default_selection", false)
                                    .putExtra("category_notification", false));
                        }
                        // Called after startActivity as well, so this screen leaves the back stack
                        // and Back from the join screen does not return here.
                        finish();
                    }
                });
    }
}
