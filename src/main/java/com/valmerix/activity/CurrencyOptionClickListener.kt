/*
 * Hands the currency at the tapped row of the sheet's list to the plan page; a position outside
 * the list, such as -1, is ignored.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.callback.OnItemClickCallback

/** A currency picked in the plan page's currency sheet. */
class CurrencyOptionClickListener(
    private val fragment: PlansPurchaseFragment,
    private val currencies: ArrayList<String>
) : OnItemClickCallback {
    override fun onItemClick(view: View, position: Int) {
        if (position > -1 && position < currencies.size) {
            fragment.onCurrencySelected(currencies[position])
        }
    }
}
