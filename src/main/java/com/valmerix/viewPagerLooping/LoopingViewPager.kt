/*
 * Makes a ViewPager appear to loop by showing a wrapping adapter whose first and last positions
 * are copies of the real last and first pages, while callers keep working with the adapter they
 * passed in. setAdapter picks a wrapper by adapter type, and installAdapters puts that wrapper on
 * the real ViewPager and forwards change notifications from the original adapter to it. The
 * position getters and setters shift by one between the real index and the pager's raw index. An
 * internal listener added in each constructor jumps, without animation, from an edge copy to its
 * real page once scrolling goes idle. Outside page-change listeners are wrapped and kept in a map
 * so they can be removed.
 */
package com.valmerix.viewPagerLooping

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valmerix.activity.MoveToFirstPageRunnable

open class LoopingViewPager : ViewPager {
    @JvmField
    var wrappedAdapter: PagerAdapter? = null
    @JvmField
    var originalAdapter: PagerAdapter? = null
    @JvmField
    val listenerWrappers = HashMap<ViewPager.OnPageChangeListener, ListenerWrapper>()
    /**
     * Registered on originalAdapter and kept so it can be unregistered when the adapters change.
     */
    private var dataObserver: AdapterDataObserver? = null

    private fun detachObserver() {
        dataObserver?.let { originalAdapter?.unregisterDataSetObserver(it) }
        dataObserver = null
    }

    /**
     * Forwards both change and invalidation of the original adapter to the wrapping adapter, so
     * the wrapper updates when the real data changes.
     */
    class AdapterDataObserver(private val adapter: PagerAdapter) : DataSetObserver() {
        override fun onChanged() {
            this.adapter.notifyDataSetChanged()
        }

        override fun onInvalidated() {
            this.adapter.notifyDataSetChanged()
        }
    }

    constructor(context: Context) : super(context) {
        // This is added through super so the internal listener is neither wrapped nor put in
        // listenerWrappers. State 0 is SCROLL_STATE_IDLE, so the jump waits until any scroll
        // settles.
        super.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(i: Int) {
                if (i == 0) {
                    handleLoopWrap(getSuperCurrentItem())
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Same idle handler as in the one-argument constructor; each constructor has to install
        // its own.
        super.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(i: Int) {
                if (i == 0) {
                    handleLoopWrap(getSuperCurrentItem())
                }
            }
        })
    }

    // Jumps from the copied edge pages to the matching real pages
    private fun handleLoopWrap(i: Int) {
        val k0 = if (this.wrappedAdapter != null) this.wrappedAdapter!!.count else 0
        // Nothing wraps when there is no adapter or only a single position.
        if(k0 <= 1) {
            return
        }

        val realLast = k0 - 1

        // With a wrapped count of 5, idle at 0 jumps to 3 and idle at 4 jumps to 1. Positions in
        // between are left alone.
        when (i) {
            0 -> {
                super.setCurrentItem(realLast - 1, false)
            }
            realLast -> {
                super.setCurrentItem(1, false)
            }
        }
    }

    fun installAdapters(
        wrappedAdapter: PagerAdapter,
        originalAdapter: PagerAdapter
    ) {
        // The observer is removed from the previous original adapter first, so that adapter stops
        // notifying the old wrapper.
        detachObserver()
        this.wrappedAdapter = wrappedAdapter
        this.originalAdapter = originalAdapter
        super.setAdapter(wrappedAdapter)
        val observer = AdapterDataObserver(wrappedAdapter)
        originalAdapter.registerDataSetObserver(observer)
        dataObserver = observer
        // Raw index 1 is the first real page, set without animation. The runnable is then posted
        // to run later on the UI thread.
        super.setCurrentItem(1, false)
        post(MoveToFirstPageRunnable(2, originalAdapter, this))
    }

    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // The lambda reads originalAdapter each time it is called, so a wrapper created before an
        // adapter swap sees the current adapter.
        val wrapper =
            ListenerWrapper(
                listener,
                { originalAdapter }
            )
        listenerWrappers[listener] = wrapper
        super.addOnPageChangeListener(wrapper)
    }

    /**
     * Callers see the real adapter and its count, not the wrapper.
     */
    override fun getAdapter(): PagerAdapter? {
        return this.originalAdapter
    }

    fun getSuperCurrentItem(): Int {
        return super.getCurrentItem()
    }

    override fun getCurrentItem(): Int {
        val k = getSuperCurrentItem()
        // realCurrent holds the real page count. With 3 pages, raw 0 maps to 2, raw 4 maps to 0
        // and raw 2 maps to 1.
        var realCurrent = if (this.originalAdapter != null) originalAdapter!!.count else 0
        return if (k == 0) {
            realCurrent - 1
        } else if (k == realCurrent + 1) {
            0
        } else {
            k - 1
        }
    }

    override fun removeOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        val wrapper = listenerWrappers.remove(listener)
        // Listeners that were never added through this class are ignored.
        if (wrapper != null) super.removeOnPageChangeListener(wrapper)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // Null clears the pager and both adapter fields, and detaches the observer.
        if (adapter == null) {
            super.setAdapter(null)
            detachObserver()
            this.wrappedAdapter = null
            this.originalAdapter = null
            return
        }

        // Fragment adapters get fragment-aware wrappers, given the adapter's FragmentManager read
        // by reflection; all other adapters get LoopingAdapter.
        val k = if (adapter is FragmentPagerAdapter) {
            FragmentLoopAdapter(
                adapter,
                readFragmentManager(adapter)
            )
        } else if (adapter is FragmentStatePagerAdapter) {
            StatePagerLoopAdapter(
                adapter,
                readFragmentManager(adapter)
            )
        } else {
            LoopingAdapter(adapter)
        }
        installAdapters(k, adapter)
    }

    override fun setCurrentItem(i: Int) {
        // Shifts by one to skip the leading copy, but only when there is more than one real page.
        super.setCurrentItem(
            if (this.originalAdapter != null && originalAdapter!!.count > 1) i + 1 else i
        )
    }

    override fun setCurrentItem(i: Int, z: Boolean) {
        val count = if (getAdapter() != null) getAdapter()!!.count else 0
        // Going from the last real page to page 0 targets raw index count + 2 instead. The pager
        // therefore moves forward past the end, ViewPager clamps the out-of-range index to its
        // last position, and the idle handler then wraps to the first real page.
        if (!(i == 0 && getCurrentItem() == count - 1)) {
            val adapterP: PagerAdapter? = originalAdapter
            super.setCurrentItem(if (adapterP != null && adapterP.count > 1) i + 1 else i, z)
        } else {
            super.setCurrentItem(count + 2, z)
        }
    }

    /**
     * Sets the raw index without the one-position shift of the overrides; moveToFirstPage uses it.
     */
    private fun superSetCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    companion object {
        // Reads the fragment manager held by a fragment pager adapter
        @JvmStatic
        fun readFragmentManager(adapter: PagerAdapter): FragmentManager {
            // getDeclaredField looks only in one class, so the hierarchy is walked up to the class
            // that declares the field.
            var cls: Class<*> = adapter.javaClass
            // Stops at the first class that declares the field, or at the top of the hierarchy,
            // where getDeclaredField then throws NoSuchFieldException.
            while (cls.declaredFields.none { it.name == "mFragmentManager" } && cls.superclass != null) {
                cls = cls.superclass
            }
            val declaredField = cls.getDeclaredField("mFragmentManager")
            // Access checks are turned off so the field can be read whatever its visibility.
            declaredField.isAccessible = true
            return declaredField[adapter] as FragmentManager
        }

        @JvmStatic
        fun moveToFirstPage(originalAdapter: PagerAdapter, pager: LoopingViewPager) {
            // With a single real page no shift applies, so the pager stays where it is.
            if(originalAdapter.count > 1) {
                pager.superSetCurrentItem(1, false)
            }
        }
    }

    /**
     * Works like setAdapter, but a non-null manager is used directly and reflection runs only when
     * it is null.
     */
    fun setAdapter(adapter: PagerAdapter?, manager: FragmentManager?) {
        if (adapter == null) {
            super.setAdapter(null)
            detachObserver()
            this.wrappedAdapter = null
            this.originalAdapter = null
            return
        }

        val k = if (adapter is FragmentPagerAdapter) {
            FragmentLoopAdapter(
                adapter,
                manager ?: readFragmentManager(adapter)
            )
        } else if (adapter is FragmentStatePagerAdapter) {
            StatePagerLoopAdapter(
                adapter,
                manager ?: readFragmentManager(adapter)
            )
        } else {
            LoopingAdapter(adapter)
        }
        installAdapters(k, adapter)
    }
}
