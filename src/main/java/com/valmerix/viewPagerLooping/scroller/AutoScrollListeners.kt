package com.valmerix.viewPagerLooping.scroller

import android.view.View
import androidx.viewpager.widget.ViewPager

/** Follows the page the user moves to, and restarts the scroll delay once the pager settles. */
internal class AutoScrollPageChangeListener(private val scroller: AutoScroller) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        scroller.scrollPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) scroller.startAutoScroll()
    }
}

/** Scrolls only while the pager is on screen. */
internal class AutoScrollAttachStateChangeListener(private val scroller: AutoScroller) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        scroller.startAutoScroll()
    }

    override fun onViewDetachedFromWindow(v: View) {
        scroller.handler.removeCallbacks(scroller.scrollRunnable)
    }
}
