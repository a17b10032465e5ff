package com.valmerix.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valmerix.activity.TestActivity;
import com.valmerix.humanities.R;

/**
 * Makes a dynamic test on one chapter: the learner picks the level (easy, medium, hard) and a test
 * of that many questions starts. The three counts are the chapter's questions per level, shown
 * beside each level when known.
 */
public class DynamicDialogFragment extends DialogFragment {
    public static final int QUESTION_COUNT = 10;

    private final String[] levelCounts;
    private final String courseId;
    private int level = 1;

    public DynamicDialogFragment(String easyCount, String mediumCount, String hardCount, String courseId) {
        this.levelCounts = new String[]{easyCount, mediumCount, hardCount};
        this.courseId = courseId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] levels = getResources().getStringArray(R.array.dynamic_test_levels);
        for (int i = 0; i < levels.length; i++) {
            if (levelCounts[i] != null && !levelCounts[i].isEmpty()) {
                levels[i] = levels[i] + " (" + levelCounts[i] + ")";
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_dynamic_test)
                .setSingleChoiceItems(levels, 0, (dialog, which) -> level = which + 1)
                .setPositiveButton(R.string.start_test, (dialog, which) -> startTest())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void startTest() {
        Intent intent = new Intent(requireActivity(), TestActivity.class);
        intent.putExtra("subCourseId", courseId);
        intent.putExtra("count", QUESTION_COUNT);
        intent.putExtra("quesLevel", level);
        intent.putExtra("name", getString(R.string.create_dynamic_test));
        startActivity(intent);
    }
}
