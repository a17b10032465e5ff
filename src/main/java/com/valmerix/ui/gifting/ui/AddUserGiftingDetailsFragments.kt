/*
 * Collects a gift recipient's name, email and phone number. TextWatchers show or clear an error on
 * each field while the user types. The proceed button then checks the email pattern and the phone
 * length, stores the details in an activity-scoped SubscriptionViewModel and navigates to
 * plansPurchaseFragment. The view model and every listener are set up in onStart, so onClick can
 * only work after onStart has run. onBindingCreated runs separately and builds the InputValidator.
 */
package com.valmerix.ui.gifting.ui

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.LayoutGiftEnterUserDetailBinding
import com.valmerix.humanities.R
import com.valmerix.ui.base.BaseFragment
import com.valmerix.util.InputValidator
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.firebase.analytics.FirebaseAnalytics

class AddUserGiftingDetailsFragments :
    BaseFragment<LayoutGiftEnterUserDetailBinding>(LayoutGiftEnterUserDetailBinding::inflate) {

    lateinit var subscriptionViewModel: SubscriptionViewModel

    lateinit var validateEditText: InputValidator

    override fun onStart() {
        super.onStart()

        // The view model is taken from the activity's store rather than this fragment's. Any other
        // fragment of the same activity that asks for SubscriptionViewModel therefore gets this
        // instance, and the details written in onClick outlive this fragment.
        subscriptionViewModel = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)

        FirebaseAnalytics.getInstance(requireContext()).logEvent("Popup_gift_user_details_view", null)

       binding.tvProceedToPayment.setOnClickListener(this::onClick)

        binding.etNameGift.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable) {
                // Only an empty field counts as an error here, so a name of only spaces clears the
                // error.
                if (p0.isNullOrEmpty()) {
                    binding.filledTextFieldGiftName.error = "Please enter name"
                } else {
                    binding.filledTextFieldGiftName.error = null
                    // Clearing the error text alone can leave the error area reserved under the
                    // field. Turning isErrorEnabled off also collapses that area.
                    binding.filledTextFieldGiftName.isErrorEnabled = false
                }
            }
        })
        binding.etEmailGift.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable) {
                if (p0.isNullOrEmpty()){
                    binding.filledTextFieldEmail.error = "Please enter email"
                } else if (!Patterns.EMAIL_ADDRESS.matcher(p0.toString()).matches()) {
                    binding.filledTextFieldEmail.error = "Enter your valid email"
                } else {
                    binding.filledTextFieldEmail.error = null
                    binding.filledTextFieldEmail.isErrorEnabled = false
                }
            }
        })
        binding.etPhoneGift.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable) {
                // This watcher only checks for emptiness. The ten-character rule is applied in
                // onClick, so "12345" shows no error while typing but is rejected on proceed.
                if (p0.isNullOrEmpty()) binding.filledTextFieldPhone.error =
                    "Please enter contact number"
                else {
                    binding.filledTextFieldPhone.error = null
                    binding.filledTextFieldPhone.isErrorEnabled = false
                }
            }
        })
    }

    override fun onBindingCreated(binding: ViewBinding) {
        binding as LayoutGiftEnterUserDetailBinding
        validateEditText = InputValidator(requireActivity())
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()


    }

    /**
     * The checks run in order and stop at the first failure with a toast, leaving the screen
     * unchanged. Only the email and the phone are checked before saving.
     */
    fun onClick(v: View) {

        if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmailGift.text.toString()).matches()) {
            Toast.makeText(
                requireContext(),
                "Please enter a valid e-mail address for gifting!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The length is counted on the raw text, so exactly 10 characters pass. Both 9 and 11 stop
        // here, and the content of the characters is not checked.
        if (binding.etPhoneGift.text.toString().length != 10) {
            Toast.makeText(
                requireContext(),
                "Please use 10 digit mobile no.! ",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // This write replaces any earlier details in the shared view model. The name and email are
        // trimmed, but the phone is stored exactly as typed.
        subscriptionViewModel.giftingUserDetails = SubscriptionViewModel.GiftingUserDetails(
            name = binding.etNameGift.text.toString().trim(),
            emailId = binding.etEmailGift.text.toString().trim(),
            phone = binding.etPhoneGift.text.toString()
        )
        findNavController().navigate(R.id.plansPurchaseFragment)
    }


}
