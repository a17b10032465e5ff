/*
 * Performs one step of automatic paging. Each run moves the scroller's ViewPager forward one page
 * with animation, reading and updating the enabled flag, the position and the pager held on the
 * AutoScroller.
 */
package com.valmerix.viewPagerLooping.scroller;

import androidx.viewpager.widget.PagerAdapter;

public final class AutoScrollTask implements Runnable {
    public final AutoScroller scroller;

    public AutoScrollTask(AutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        AutoScroller autoScroller = this.scroller;
        PagerAdapter adapter = autoScroller.viewPager.getAdapter();
        // Does nothing when scrolling is disabled, the adapter is missing or there are fewer than
        // two pages. With 3 pages, position 2 wraps back to 0.
        if (autoScroller.enabled && adapter != null && adapter.getCount() >= 2) {
            // Wrap around to the first page after the last one
            if (autoScroller.scrollPosition >= adapter.getCount() - 1) {
                autoScroller.scrollPosition = 0;
            } else {
                autoScroller.scrollPosition++;
            }
            autoScroller.viewPager.setCurrentItem(autoScroller.scrollPosition, true);
        }
    }
}
