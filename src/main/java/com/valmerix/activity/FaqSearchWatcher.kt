/*
 * Filters the FAQ list live as the user types. After each edit it rebuilds filteredFaqs in place
 * from allFaqs and notifies the adapter. When nothing matches, it hides the list, the input and
 * the results views and shows an empty view that repeats the query.
 */
package com.valmerix.activity

import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.valmerix.adapter.FaqAdapter
import com.valmerix.databinding.SearchFaqBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import java.util.Locale

class FaqSearchWatcher(
  private val adapter: FaqAdapter,
  private val binding: SearchFaqBinding,
  private val allFaqs: ArrayList<SubscriptionPaymentData.BundleFAQ>,
  private val filteredFaqs: ArrayList<SubscriptionPaymentData.BundleFAQ>
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  override fun afterTextChanged(s: Editable) {
    val searchTerm = s.toString()
    // Trimming drops spaces and control characters at both ends, so input made only of spaces
    // restores the full list.
    val finalPhrase = searchTerm.trim { it <= ' ' }
    if (TextUtils.isEmpty(finalPhrase)) {
      filteredFaqs.clear()
      filteredFaqs.addAll(allFaqs)
      adapter.notifyDataSetChanged()
    } else {
      filteredFaqs.clear()
      for (i in allFaqs.indices) {
        if (allFaqs[i].question != null && allFaqs[i].question!!.lowercase(Locale.getDefault())
            .contains(finalPhrase.lowercase(Locale.getDefault()))
        ) {
          filteredFaqs.add(allFaqs[i])
        }
      }
      adapter.notifyDataSetChanged()
    }
    if (filteredFaqs.size == 0) {
      binding.faqList.visibility = View.GONE
      binding.searchInput.visibility = View.GONE
      binding.resultsView.visibility = View.GONE
      binding.emptyView.visibility = View.VISIBLE
      binding.emptyQueryText.text = "" + binding.searchInput.text
      binding.emptyQueryText.requestFocus()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        binding.emptyQueryText.requestPointerCapture()
    }
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
