/*
 * Applies a test picked in the filter bottom sheet to the discussion fragment by writing its
 * fields directly. It closes the sheet, moves the selected flag from the old item to the new one,
 * records the new test's id and title, and resets paging before reloading. selectedIndex,
 * pageNumber and hasMore are shared with the fragment's scroll paging, so the reset here is what
 * restarts it.
 */
package com.valmerix.ui.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.adapter.TestFilterAdapter;

/**
 * A test picked in the filter sheet: the discussion reloads from its first page for that test.
 */
public final class FilterSelectListener implements TestFilterAdapter.OnFilterSelectListener {
    public final TestDiscussionFragment fragment;
    public final BottomSheetDialog dialog;

    public FilterSelectListener(TestDiscussionFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFilterSelected(int position) {
        // The sheet closes even when the position is out of range, and in that case nothing else
        // changes.
        dialog.dismiss();
        if (position < 0 || position >= fragment.testFilterItems.size()) {
            return;
        }
        fragment.analytics.logEvent("Discuss_hdrQues_Course_QueScr_fltr_select", null);
        // A selectedIndex of -1 means no test has been chosen yet, so there is no old flag to
        // clear.
        if (fragment.selectedIndex != -1) {
            fragment.testFilterItems.get(fragment.selectedIndex).setSelected(false);
        }
        fragment.selectedIndex = position;
        fragment.testFilterItems.get(position).setSelected(true);
        fragment.testId = fragment.testFilterItems.get(position).getTestId();
        fragment.binding.tvTestName.setText(fragment.testFilterItems.get(position).getTitle());
        // Page 0 and hasMore true let scroll paging start over for the new test; hiding the small
        // progress bar keeps the scroll listener from treating a load as already running.
        fragment.pageNumber = 0;
        fragment.hasMore = true;
        fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
        fragment.loadDiscussions(position);
    }
}
