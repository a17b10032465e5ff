/*
 * Gathers the courses of several categories with one request per category, in order. loadCourses
 * asks for the category at index, appends its courses to courses and, from the success callback,
 * calls itself with the next index, so a request starts only after the previous one answered. When
 * the index reaches the list's size, the whole list goes to ListScreen. A failure ends the chain
 * and shows its message.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The courses of the categories the caller hands over (ARRAYLIST, the user's categories of interest), one category after another; a row opens the course. */
public class RecommendedCourseActivity extends AppCompatActivity {
    private ActivityListBinding binding;
    private final ArrayList<Course> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreen.show(this, getString(R.string.view_all));
        ArrayList<CourseDictionary.UserCategoriesOfInterest> categories = getIntent().getParcelableArrayListExtra("ARRAYLIST");
        // A missing extra becomes an empty list, so the first call finds index 0 equal to size 0
        // and shows an empty list without any request.
        loadCourses(categories == null ? new ArrayList<>() : categories, 0);
    }

    /** GetCategoriesCoursesList for the category at index, as CategoryCourseActivity asks for one; the list shows after the last. */
    private void loadCourses(ArrayList<CourseDictionary.UserCategoriesOfInterest> categories, int index) {
        // This is the end of the chain. With three categories, requests go for 0, 1 and 2, and
        // index 3 shows all their courses in category order.
        if (index == categories.size()) {
            ListScreen.showCourses(this, binding, courses);
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(String.valueOf(categories.get(index).getCatId()), "catId")
                .build();
        RestClient.getNewApiInterface().getCategoryCourses(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, true, "GetCategoriesCoursesList", params.toString()) {
                    @Override
                    public void success(ArrayList<Course> list) {
                        // A null reply adds nothing, but the chain still moves on to the next
                        // category.
                        if (list != null) courses.addAll(list);
                        loadCourses(categories, index + 1);
                    }

                    @Override
                    public void failure(APIError error) {
                        // The chain stops here: later categories are not requested, and the
                        // courses gathered so far are not shown.
                        ListScreen.showError(binding, error.getMessage());
                    }
                });
    }
}
