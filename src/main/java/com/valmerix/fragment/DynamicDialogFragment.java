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

    private String[] levelCounts;
    private String courseId;
    private int level = 1;

    /** The form the system uses to restore the dialog; the counts and course come back from the arguments. */
    public DynamicDialogFragment() {
    }

    public DynamicDialogFragment(String easyCount, String mediumCount, String hardCount, String courseId) {
        Bundle args = new Bundle();
        args.putStringArray("levelCounts", new String[]{easyCount, mediumCount, hardCount});
        args.putString("courseId", courseId);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        levelCounts = requireArguments().getStringArray("levelCounts");
        courseId = requireArguments().getString("courseId");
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
