/*
 * Builds the time-filter bottom sheet in code: a vertical LinearLayout holding a title and one
 * tappable row per duration. A tap reports the row's index to the host activity and then closes
 * the sheet.
 */
package com.valmerix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmerix.humanities.R

/**
 * The analysis screen's time filter: All Time, Yesterday, 7 days, 30 days. The pick goes to the
 * host activity (DayClickListener) as its index.
 */
class AnalysisBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        val title = TextView(requireContext())
        title.setText(R.string.select_duration)
        // The padding values are raw pixels, not dp.
        title.setPadding(32, 32, 32, 16)
        list.addView(title)
        // The list order sets the index that is sent; for example "All Time" is 0 and "7 days" is
        // 2.
        listOf("All Time", "Yesterday", "7 days", "30 days").forEachIndexed { index, name ->
            val item = TextView(requireContext())
            item.text = name
            item.setPadding(32, 24, 32, 24)
            item.setOnClickListener {
                (activity as? DayClickListener)?.onDayClick(index)
                dismiss()
            }
            list.addView(item)
        }
        return list
    }
}
