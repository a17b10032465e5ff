/*
 * Hosts the gift screen. On creation it sets the layout, styles the status bar and opens the user
 * cache and default preferences. It then builds request parameters from the saved token, the
 * category id and name, and bundleId, and asks GiftViewModel to load the series list. It also
 * observes the view model's subscription payment data with a ChartMarkerView. A result from any
 * screen it launches is forwarded to this activity's caller before it closes.
 */
package com.valmerix.ui.gifting.ui

import com.valmerix.humanities.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager

import com.valmerix.databinding.ActivityGiftMainBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.ChartMarkerView
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.GiftViewModel


class GiftMainActivity : Hilt_GiftMainActivity<ActivityGiftMainBinding>() {

    lateinit var userCacheManager: UserCacheManager
    lateinit var defaultPreferences: SharedPreferences

    private val viewModel: GiftViewModel by viewModels()

    /**
     * Read only once, when onCreate builds the request, so a value assigned after creation is not
     * sent.
     */
    var bundleId: String = "0"

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun inflateBinding(): ActivityGiftMainBinding {
        return ActivityGiftMainBinding.inflate(layoutInflater)
    }

    // Passes the result of a launched screen straight back to the caller
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // finish runs for every result, whatever the request code, so this screen always closes
        // once a launched screen returns.
        setResult(resultCode, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        CommonUtil.applyStatusBarStyle(this)

        // Both must exist before the parameters are built, since the token and category values are
        // read from them.
        userCacheManager = UserCacheManager(this)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        val rupeeSymbol = defaultPreferences.getString("payment_currency_symbol", "₹")

        val nestedHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        nestedHostFragment.navController

        // Build the request params and load the gift data
        val params1 = CommonParams.Builder()
        // Each add call takes the value first and the parameter name second.
        params1.add(userCacheManager.token, "token")
        params1.add("YOUR_API_KEY", "apiKey")
        // If catId or catName was never saved, an empty string is sent in its place.
        params1.add(defaultPreferences.getString("catId", ""), "catid")
        params1.add(defaultPreferences.getString("catName", ""), "catname")
        params1.add("0", "course")
        params1.add(bundleId, "bundleid")
        params1.add("", "url")
        val commonParams = CommonParams(params1)
        // The load is requested on every onCreate, including when the activity is recreated.
        viewModel.seriesListGift(commonParams.map)

        viewModel.subscriptionPayment.observe(this, ChartMarkerView(this, 2))
    }
}
