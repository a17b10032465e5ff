/*
 * Handles the coupon-list response. On success it stops and hides the progress wheel, then either
 * hides both list views or binds the coupons to the recycler with a click listener tied to the
 * fragment. On error it hides the wheel and both views.
 */
package com.valmerix.activity

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.CouponAdapter
import com.valmerix.datamodels.Coupon
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.ProgressWheel

class CouponsResolver(
  private val pw: ProgressWheel,
  private val tvNoDataFound: TextView,
  private val couponsRecycler: RecyclerView,
  private val fragment: PlansPurchaseFragment,
  activity: FragmentActivity,
  jsondata: String
) : ResponseResolver<ArrayList<Coupon>?>(
  activity, true, "getAvailableCouponsDetails", jsondata
) {
  override fun success(arrayList: ArrayList<Coupon>?) {
    Log.e("bbresponse b", "-api" + arrayList?.size)
    pw.stopSpinning()
    pw.visibility = View.GONE
    // A null list falls into the else branch, so the adapter and the listener both receive null.
    if (arrayList != null && arrayList.size == 0) {
      tvNoDataFound.visibility = View.GONE
      couponsRecycler.visibility = View.GONE
    } else {
      tvNoDataFound.visibility = View.VISIBLE
      couponsRecycler.visibility = View.VISIBLE
      couponsRecycler.adapter = CouponAdapter(fragment.requireActivity(), arrayList, PlanItemClickListener(0, arrayList, fragment))
    }
  }

  override fun onError(error: APIError) {
    pw.stopSpinning()
    pw.visibility = View.GONE
    tvNoDataFound.visibility = View.GONE
    couponsRecycler.visibility = View.GONE
  }
}
