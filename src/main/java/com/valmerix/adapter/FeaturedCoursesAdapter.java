// PLACEHOLDER for home area: replaced when the owner's class lands
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.AnalysisData;

import java.util.ArrayList;

public class FeaturedCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FeaturedCoursesAdapter(Activity activity, ArrayList<AnalysisData.CourseItem> items, int type) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
