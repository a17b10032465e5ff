package com.valmerix.viewPagerLooping

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * The pager's own adapter around the real one: with two or more real pages it has one extra page at
 * each end (0 shows the last real page, count + 1 the first), so the pager can wrap around.
 */
open class LoopingAdapter(val adapter: PagerAdapter) : PagerAdapter() {

    private fun realCount() = adapter.count

    /** The real page a pager position shows. With 3 real pages: 0 -> 2, 1 -> 0, 3 -> 2, 4 -> 0. */
    fun toRealPosition(position: Int): Int {
        val n = realCount()
        if (n <= 1) return position
        return (position - 1 + n) % n
    }

    override fun getCount(): Int {
        val n = realCount()
        return if (n > 1) n + 2 else n
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, toRealPosition(position))

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        adapter.destroyItem(container, toRealPosition(position), `object`)
    }

    override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean =
        adapter.isViewFromObject(view, `object`)

    override fun startUpdate(container: ViewGroup) = adapter.startUpdate(container)

    override fun finishUpdate(container: ViewGroup) = adapter.finishUpdate(container)

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) =
        adapter.setPrimaryItem(container, toRealPosition(position), `object`)

    override fun saveState(): Parcelable? = adapter.saveState()

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) = adapter.restoreState(state, loader)

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? = adapter.getPageTitle(toRealPosition(position))
}

/** The looping adapter around a FragmentPagerAdapter, with the fragment manager it adds to. */
class FragmentLoopAdapter(adapter: FragmentPagerAdapter, val fragmentManager: FragmentManager) :
    LoopingAdapter(adapter)

/** The looping adapter around a FragmentStatePagerAdapter, with the fragment manager it adds to. */
class StatePagerLoopAdapter(adapter: FragmentStatePagerAdapter, val fragmentManager: FragmentManager) :
    LoopingAdapter(adapter)
