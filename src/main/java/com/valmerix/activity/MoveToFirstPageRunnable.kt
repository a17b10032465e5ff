package com.valmerix.activity

import androidx.viewpager.widget.PagerAdapter
import com.valmerix.viewPagerLooping.LoopingViewPager

/** Posted by the looping pager when it gets an adapter (kind 2): settles it on the first real page. */
class MoveToFirstPageRunnable(
    private val kind: Int,
    private val adapter: PagerAdapter,
    private val pager: LoopingViewPager
) : Runnable {
    override fun run() {
        LoopingViewPager.moveToFirstPage(adapter, pager)
    }
}
