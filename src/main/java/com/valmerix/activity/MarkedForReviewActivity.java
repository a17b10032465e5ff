package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.StringListAdapter;
import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

import helper.shared.common.navigation.tests.TestLauncher;

/** The questions the user marked for review while taking a test (TestActivity keeps them); a row opens the question's test. */
public class MarkedForReviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityListBinding binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.marked_for_review);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<Question> marked = TestActivity.markedForReview(this);
        ArrayList<String> rows = new ArrayList<>();
        for (Question question : marked) {
            rows.add(CommonUtil.Companion.fromHtml(question.getQues()).toString());
        }
        binding.tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new StringListAdapter(this, rows,
                position -> TestLauncher.openTest(this, marked.get(position).getTestId(), "", "")));
    }
}
