/*
 * Scrolls a LoopingViewPager on a timer: startAutoScroll posts scrollRunnable to a Handler after
 * delay milliseconds, and the page-change and attach-state listeners added in init are handed this
 * scroller to work with. When a lifecycle is given, ON_PAUSE drops the pending run and ON_RESUME
 * schedules it again.
 */
package com.valmerix.viewPagerLooping.scroller

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.valmerix.viewPagerLooping.LoopingViewPager

/**
 * Responsible for scrolling the [viewPager] with a period of [delay].
 * @param viewPager the [LoopingViewPager] to scroll.
 * @param delay the delay in milliseconds between scrolls.
 * */
internal class AutoScroller(
    @JvmField val viewPager: LoopingViewPager,
    lifecycle: Lifecycle?,
    private val delay: Long
) : LifecycleObserver {
    @JvmField val enabled = true
    private val infinite = true
    @JvmField var scrollPosition = 0
    /**
     * Handler() binds to the looper of the constructing thread, which must have one, normally the
     * main thread.
     */
    @JvmField val handler = Handler()
    @JvmField val scrollRunnable = AutoScrollTask(this)

    init {
        viewPager.addOnPageChangeListener(
            AutoScrollPageChangeListener(
                this
            )
        )
        viewPager.addOnAttachStateChangeListener(
            AutoScrollAttachStateChangeListener(
                this
            )
        )
        // With a null lifecycle, pause and resume are not observed.
        lifecycle?.addObserver(this)
    }

    fun startAutoScroll() {
        if (enabled) {
            // Removing first keeps at most one run pending, so repeated calls restart the wait
            // instead of scrolling twice per period.
            handler.removeCallbacks(scrollRunnable)
            handler.postDelayed(scrollRunnable, delay)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        handler.removeCallbacks(scrollRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        startAutoScroll()
    }
}
