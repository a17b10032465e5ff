package com.valmerix.activity

import android.view.View
import com.valmerix.callback.OnItemClickCallback
import com.valmerix.datamodels.Coupon

/**
 * A tap on an item of the plan page's lists; type 0 is the coupon list, whose tap applies that
 * coupon to the plans.
 */
class PlanItemClickListener(
    private val type: Int,
    private val coupons: ArrayList<Coupon>?,
    private val fragment: PlansPurchaseFragment
) : OnItemClickCallback {
    override fun onItemClick(view: View, position: Int) {
        if (type == 0 && coupons != null && position > -1 && position < coupons.size) {
            fragment.applyCoupon(coupons[position].couponCode)
        }
    }
}
