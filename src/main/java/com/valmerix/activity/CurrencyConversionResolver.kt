/*
 * Handles the conversion-amount response for the plans fragment. It stores the returned amount as
 * the fragment's convenience fee and, when asked, opens a bottom sheet that lists the returned
 * currencies. The dialog and the adapter are stored on the fragment, so other code can reach them
 * after this resolver runs. Nothing happens on error or when the amount is empty.
 */
package com.valmerix.activity

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CurrencyOptionAdapter
import com.valmerix.databinding.ShimmerContentBinding
import com.valmerix.datamodels.CurrencyModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class CurrencyConversionResolver(
  activity: FragmentActivity,
  private val fragment: PlansPurchaseFragment,
  params: String,
  private val showCurrencySheet: Boolean
) : ResponseResolver<CurrencyModel>(
  activity, true, true, "GetConvertionAmountv1", params
) {
  override fun success(data: CurrencyModel?) {
    if (data != null && !TextUtils.isEmpty(data.showingAmount)) {
      fragment.convenienceFee = data.showingAmount.toDouble()

      // The copy gives the adapter and the click listener one shared list that is separate from
      // the response object.
      val currencies = ArrayList(data.currencies)
      if (showCurrencySheet && fragment.isAdded) {
        val bindingForSheet = ShimmerContentBinding.inflate(fragment.layoutInflater)
        fragment.bottomSheetDialog = BottomSheetDialog(fragment.requireActivity()).apply {
          setContentView(bindingForSheet.root)
          setCancelable(true)
          setCanceledOnTouchOutside(true)
        }

        // The show step is guarded and its exceptions are only printed, so the adapter below is
        // still built if showing fails.
        try {
          if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
            fragment.firebaseAnalytics!!.logEvent("Sub_curr_popup_view", null)
            fragment.bottomSheetDialog!!.show()
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }

        fragment.currencyOptionAdapter = CurrencyOptionAdapter(
          fragment.requireContext(),
          currencies,
          fragment.currencyType,
          CurrencyOptionClickListener(fragment, currencies)
        )
        bindingForSheet.recyclerView.layoutManager = LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, false)
        bindingForSheet.recyclerView.adapter = fragment.currencyOptionAdapter
      }
    }
  }

  override fun onError(error: APIError) {
  }
}
