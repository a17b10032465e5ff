/*
 * Shows the questions that TestActivity.markedForReview returns as a plain list built by
 * ListScreen, with the empty line when there are none.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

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
        ActivityListBinding binding = ListScreen.show(this, getString(R.string.marked_for_review));
        ArrayList<Question> marked = TestActivity.markedForReview(this);
        ArrayList<String> rows = new ArrayList<>();
        for (Question question : marked) {
            // fromHtml parses the stored markup and toString drops the styling, so each row is
            // plain question text.
            rows.add(CommonUtil.Companion.fromHtml(question.getQues()).toString());
        }
        binding.tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Rows follow the order of marked, so a position picks its question; only the test id is
        // passed, and the other two arguments are empty.
        binding.recyclerView.setAdapter(new StringListAdapter(this, rows,
                position -> TestLauncher.openTest(this, marked.get(position).getTestId(), "", "")));
    }
}
