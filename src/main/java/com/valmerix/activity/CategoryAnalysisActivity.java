/*
 * Activity that inflates the category analysis layout, checks that the layout contains its app bar
 * and shows the layout's coordinator root.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CategoryAnalysisActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View v = getLayoutInflater().inflate(R.layout.activity_category_analysis, null, false);
    int id = R.id.appBarLayout;
    AppBarLayout appbar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(v, id);
    // A layout without the app bar fails here at once, and the resource name appears in the
    // exception message.
    if (appbar == null) {
      String missingId = v.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root of the layout must be a CoordinatorLayout, or this cast throws.
    setContentView((CoordinatorLayout) v);
  }
}
