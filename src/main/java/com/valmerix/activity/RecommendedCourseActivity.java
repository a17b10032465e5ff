package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** Courses recommended for the categories the caller hands over (ARRAYLIST, the user's categories of interest). */
public class RecommendedCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_page);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.view_all);
        ArrayList<CourseDictionary.UserCategoriesOfInterest> categories = getIntent().getParcelableArrayListExtra("ARRAYLIST");
        ArrayList<String> names = new ArrayList<>();
        if (categories != null) {
            for (CourseDictionary.UserCategoriesOfInterest category : categories) names.add(category.getCatName());
        }
        ((TextView) findViewById(R.id.tvMessage)).setText(TextUtils.join("\n", names));
    }
}
