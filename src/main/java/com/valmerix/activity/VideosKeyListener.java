/*
 * Handles the back key on the videos screen. While the course list is hidden, it hides the content
 * list and the empty state, shows the course list again and consumes the key.
 */
package com.valmerix.activity;

import android.view.KeyEvent;
import android.view.View;

/** Back while a course's videos are shown returns to the course list. */
public final class VideosKeyListener implements View.OnKeyListener {
    private final AllVediosOfCourses fragment;

    public VideosKeyListener(AllVediosOfCourses fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release counts, so one press acts once. When the course list is already
        // visible, the key is left to the default back handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP
                || fragment.binding.rvCourses.getVisibility() == View.VISIBLE) {
            return false;
        }
        fragment.binding.rvContent.setVisibility(View.GONE);
        fragment.binding.emptyState.getRoot().setVisibility(View.GONE);
        fragment.binding.rvCourses.setVisibility(View.VISIBLE);
        return true;
    }
}
