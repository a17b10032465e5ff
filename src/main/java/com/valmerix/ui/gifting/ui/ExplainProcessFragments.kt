/*
 * Shows how gifting works. It logs a view event when the binding is created and a click event on
 * OK, then moves to addUserGiftingDetailsFragments.
 */
package com.valmerix.ui.gifting.ui

import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.LayoutHowGiftingWorksBinding
import com.valmerix.humanities.R
import com.valmerix.ui.base.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ExplainProcessFragments :
    BaseFragment<LayoutHowGiftingWorksBinding>(LayoutHowGiftingWorksBinding::inflate) {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onStart() {
        super.onStart()
        binding.okButton.setOnClickListener {
            closeClick()
        }
    }

    override fun onBindingCreated(binding: ViewBinding) {
        binding as LayoutHowGiftingWorksBinding
         // closeClick uses this instance, so the OK listener must not fire before onBindingCreated
         // has set it.
         firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.logEvent("Popup_gift_how_it_works_view", null)
    }

    /** Past the explanation: whom the gift is for. */
    fun closeClick() {
        firebaseAnalytics.logEvent("Popup_gift_how_it_works_ok_btn_click", null)
        findNavController().navigate(R.id.addUserGiftingDetailsFragments)
    }
}
