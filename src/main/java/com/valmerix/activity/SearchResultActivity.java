package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

/**
 * The search screen a "Search Answer" choice opens: shows the query its caller hands it (extra
 * "query").
 */
public class SearchResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        TextView tvQuery = findViewById(R.id.tvQuery);
        tvQuery.setText(getIntent().getStringExtra("query"));
    }
}
