/*
 * Shows the congratulations layout through its binding base class, and closes itself when the
 * continue button is tapped.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.ActivityCongratulationBinding
import com.valmerix.viewmodels.CongratulationViewModel

/** The congratulations screen: its message and a button that closes it. */
class CongratulationScreenActivity : Hilt_CongratulationScreenActivity<ActivityCongratulationBinding>() {

    private val viewModel: CongratulationViewModel by viewModels()

    /**
     * Returns a newly inflated binding on every call; the base class decides when to call it.
     */
    override fun inflateBinding(): ViewBinding = ActivityCongratulationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() closes only this screen and returns to the activity below it.
        binding.btnContinue.setOnClickListener { finish() }
    }
}
