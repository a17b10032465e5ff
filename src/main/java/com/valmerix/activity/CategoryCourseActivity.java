/*
 * Lists the courses of one category. ListScreen inflates the screen titled with catName. A request
 * carrying the token, API key and catId then goes through the new API interface. ListScreen
 * renders either the courses or the error message into the same binding.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** A category's courses (GetCategoriesCoursesList for the catId handed over, headed catName); a row opens the course. */
public class CategoryCourseActivity extends AppCompatActivity {
    private ActivityListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the request is enqueued, because both callbacks write into
        // it.
        binding = ListScreen.show(this, getIntent().getStringExtra("catName"));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(getIntent().getStringExtra("catId"), "catId")
                .build();
        // Only the request is made here. Each resolver callback hands its whole result to
        // ListScreen, so the display logic lives there.
        RestClient.getNewApiInterface().getCategoryCourses(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, true, "GetCategoriesCoursesList", params.toString()) {
                    @Override
                    public void success(ArrayList<Course> courses) {
                        ListScreen.showCourses(CategoryCourseActivity.this, binding, courses);
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failure shows the API error's message inside the list area and leaves
                        // the activity open.
                        ListScreen.showError(binding, error.getMessage());
                    }
                });
    }
}
