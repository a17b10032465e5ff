/*
 * Inflates one text page for each entry of banners when the pager asks for it, and removes that
 * page again when the pager drops it. The page view itself is the key the pager keeps for that
 * position.
 */
package com.valmerix.viewPagerLooping

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.valmerix.datamodels.BannerData
import com.valmerix.humanities.R

/** One page per banner (its text); a tap on a page hands that banner to pageClickListener. */
class BannerPagerAdapter(private val context: Context) : PagerAdapter() {

    fun interface PageClickListener {
        fun onPageClick(banner: BannerData)
    }

    val banners = ArrayList<BannerData>()
    var pageClickListener: PageClickListener? = null

    override fun getCount(): Int = banners.size

    /**
     * This works because instantiateItem returns the page view as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner_page, container, false)
        val banner = banners[position]
        // A banner without text shows its adText instead.
        view.findViewById<TextView>(R.id.tvBannerText)!!.text = banner.text ?: banner.adText
        // The listener is looked up at tap time, so a listener set after the page was built still
        // gets the tap.
        view.setOnClickListener { pageClickListener?.onPageClick(banner) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
