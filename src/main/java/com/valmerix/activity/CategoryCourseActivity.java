package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

/** A category's courses: shows the category the caller hands over (catName). */
public class CategoryCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_page);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("catName"));
    }
}
