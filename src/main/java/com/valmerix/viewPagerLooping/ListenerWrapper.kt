package com.valmerix.viewPagerLooping

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Hands a page listener real positions instead of the looping pager's padded ones: with 3 real
 * pages, pager position 1 is page 0, 0 is page 2 and 4 is page 0.
 */
class ListenerWrapper(
    private val listener: ViewPager.OnPageChangeListener,
    private val originalAdapter: () -> PagerAdapter?
) : ViewPager.OnPageChangeListener {

    private fun toReal(position: Int): Int {
        val n = originalAdapter()?.count ?: 0
        if (n <= 1) return position
        return when (position) {
            0 -> n - 1
            n + 1 -> 0
            else -> position - 1
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        listener.onPageSelected(toReal(position))
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }
}
