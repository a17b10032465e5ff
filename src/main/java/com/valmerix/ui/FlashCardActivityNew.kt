/*
 * Runs a flash card screen backed by FlashCardViewModel. onCreate reads the content id, content
 * type and course id from the launching intent, attaches ClickHandler and LiveData observers to
 * the views and view model, and starts FlashCardLoader in lifecycleScope. Page changes in the
 * ViewPager2 flow back to the view model through currentPosition, and they decide whether the
 * retry image shows. Each onStop measures the time since startTimeMillis and registers the shared
 * NetworkStateMonitor object as a connectivity callback. It then posts the current internet state
 * to that monitor and hands the timing and the pref_streak_cache preferences to a new
 * StreakUpdateObserver. onRestart resets the timer, and onDestroy unregisters both callbacks.
 */
package com.valmerix.ui

import com.valmerix.humanities.R
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.activity.AttemptedTestObserver
import com.valmerix.activity.ClickHandler
import com.valmerix.activity.CourseListObserver
import com.valmerix.adapterk.FlashCardSlidesAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.ContentStateBinding
import com.valmerix.databinding.FlashCardActivityBinding
import com.valmerix.fragment.FlashCardSlidesObserver
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.NetworkStateMonitor
import com.valmerix.viewmodels.FlashCardViewModel
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.launch

class FlashCardActivityNew : Hilt_FlashCardActivityNew<FlashCardActivityBinding>() {

    /**
     * Null when the intent has no extras or no content_ID entry.
     */
    var contentId: String? = null
    var contentType: String = ""
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPreferences: SharedPreferences
    lateinit var courseId: String
    private val viewModel by viewModels<FlashCardViewModel>()
    lateinit var userCacheManager: UserCacheManager
    val className = FlashCardActivityNew::class.java.name
    var firstVisit = true
    /**
     * Set when the activity is constructed and reset on each restart. Every onStop measures
     * elapsed time from here.
     */
    var startTimeMillis = System.currentTimeMillis()

    lateinit var slidesAdapter: FlashCardSlidesAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        var category = CommonUtil.categoryId
        CommonUtil.applyStatusBarStyle(this)

        userCacheManager = UserCacheManager(this)

        // Missing data falls back differently for each field. With no extras at all, contentId is
        // null and both contentType and courseId are empty. With extras but no courseId key,
        // getString returns its default, so courseId is "0".
        contentId = intent?.extras?.getString("content_ID")
        contentType = intent?.extras?.getString("content_TYPE").orEmpty()
        courseId = intent?.extras?.getString("courseId","0").orEmpty()
        Log.d(className, "initValues: ----$contentId----$contentType")

        with(binding) {
            crossImageView.setOnClickListener(ClickHandler(this@FlashCardActivityNew, 8))
            // currentPosition is fed by onPageSelected below, so this observer can see every page
            // index except the last one.
            viewModel.currentPosition.observe(this@FlashCardActivityNew, AttemptedTestObserver(this@FlashCardActivityNew, 3))
            launchLoader()
            // Registered once per creation and removed in onDestroy. The callback reads
            // viewModel.slides, so page changes have no effect until slides are loaded.
            vPagerFlashCard.registerOnPageChangeCallback(pageChangeListener)
            val gson = Gson()
            firebaseAnalytics.logEvent("FlashCard_firstScr_view", null)
            // One Gson instance is built here and handed to FlashCardSlidesObserver, which keeps
            // it for as long as it observes.
            viewModel.flashCardResponse.observe(this@FlashCardActivityNew, FlashCardSlidesObserver(1, this@FlashCardActivityNew, gson))
            viewModel.timeSpentResponse.observe(this@FlashCardActivityNew, CourseListObserver(this@FlashCardActivityNew, 2))
            ivRetry.setOnClickListener(ClickHandler(this@FlashCardActivityNew, 9))
        }

    }

    /**
     * Held in a property so that the same instance goes to both registerOnPageChangeCallback and
     * unregisterOnPageChangeCallback. A freshly built object would not match the registered one on
     * removal.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // State 1 is ViewPager2.SCROLL_STATE_DRAGGING. When the user starts a drag while
            // animationView.isAnimating is true, the animation view is hidden.
            if (state == 1 && binding.animationView.isAnimating) {
                binding.animationView.cancelAnimation()
                binding.animationView.visibility = View.GONE
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            Log.d(className, "onPageScrolled: -----")
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // While slides is still null the callback does nothing, and the retry image keeps
            // whatever visibility it had.
            viewModel.slides?.let { slides ->
                Log.d(
                    className,
                    "onPageSelected: ===$position...." + slides.size + "."
                )
                // The last page is never posted. With 5 slides, positions 0 to 3 reach
                // currentPosition and position 4 does not. postValue applies the value on the main
                // thread later, so quick swipes may deliver only the latest position.
                if (position + 1 < slides.size) viewModel.currentPosition.postValue(position)
                // The retry image shows on the final two pages and is hidden elsewhere. With 5
                // slides it appears at positions 3 and 4. With a single slide, position 0 matches
                // this first branch.
                if (position == slides.size - 1) {
                    binding.ivRetry.visibility = View.VISIBLE
                } else if (position == slides.size - 2) {
                    binding.ivRetry.visibility = View.VISIBLE
                } else {
                    binding.ivRetry.visibility = View.GONE
                }
                binding.vPagerFlashCard.setCurrentItem(position, true)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(className, "onDestroy: .............")
        binding.vPagerFlashCard.unregisterOnPageChangeCallback(pageChangeListener)
        // The network callback registered by the last onStop goes with the screen.
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(NetworkStateMonitor)
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(className, "onRestart: ")
        // Only the span after this restart counts at the next onStop. Stopping 30,000 ms after a
        // restart gives t = 30, even if the activity was created long before.
        startTimeMillis = System.currentTimeMillis()
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(NetworkStateMonitor)
    }

    override fun onStop() {
        super.onStop()
        Log.d(className, "onStop: ..................")
        val date = Date(System.currentTimeMillis())
        // Private preference file for streak data. The previous streak_duration is read from it
        // below, and the file itself is handed to StreakUpdateObserver.
        val pref = getSharedPreferences(
            "pref_streak_cache",
            Context.MODE_PRIVATE
        )
        // Elapsed milliseconds since construction or the last restart. t is whole seconds, so
        // 65,400 ms gives 65.
        val time = (System.currentTimeMillis() - startTimeMillis)
        val dateSdf = AppConstants.dateFormat.format(date) ?: AppConstants.dateFormat.format(date)
        val t = time / 1000
        // Zero when no streak_duration has been saved yet.
        val beforeT = pref.getLong("streak_duration", 0)

        val networkStateMonitor = NetworkStateMonitor
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 24 and above the monitor follows the system default network. Older versions
        // register it for networks matching a request built with default settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkStateMonitor)
        } else {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                networkStateMonitor
            )
        }
        // Connected means at least one known network reports NET_CAPABILITY_INTERNET. With no
        // networks the loop never runs, and false is posted.
        var isConnected = false
        val network = connectivityManager.allNetworks
        for (i in network.indices) {
            val capabilities = connectivityManager.getNetworkCapabilities(network[i])
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                isConnected = true
            }
        }
        // postValue sets the value on the main thread afterwards. The observer attached below then
        // receives it while this activity's lifecycle is at least started, following LiveData
        // rules.
        NetworkStateMonitor.connectivityLiveData.postValue(isConnected)
        // Clearing this activity's observers first leaves exactly one StreakUpdateObserver per
        // stop. Without it, repeated stop and restart cycles would stack observers, each carrying
        // an older time value.
        NetworkStateMonitor.connectivityLiveData.removeObservers(this)
        NetworkStateMonitor.connectivityLiveData.observe(
            this, StreakUpdateObserver(this, time, pref, dateSdf, date, t, beforeT)
        )
    }

    /**
     * Looks up each required child in turn, storing its id in id before each check so that the
     * first missing view is named in the exception. For example, a layout without ivRetry stops
     * with id set to R.id.ivRetry.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_flash_card, null, false)
        var id = R.id.animationView
        val animationView = ViewBindings.findChildViewById<View>(view, id) as LottieAnimationView?
        if (animationView != null) {
            // constraintLayout4 must exist, but it is not kept in the binding.
            id = R.id.constraintLayout4
            if ((ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?) != null) {
                id = R.id.crossImageView
                val crossImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (crossImageView != null) {
                    id = R.id.ivRetry
                    val ivRetry = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                    if (ivRetry != null) {
                        id = R.id.linearPgBar
                        val linearPgBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                        if (linearPgBar != null) {
                            id = R.id.parentMainData
                            val parentMainData = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
                            if (parentMainData != null) {
                                id = R.id.rlPlaceholder
                                val rlPlaceholder = ViewBindings.findChildViewById<View>(view, id)
                                if (rlPlaceholder != null) {
                                    // The placeholder child is wrapped in its own
                                    // ContentStateBinding, which is nested inside the screen
                                    // binding.
                                    val placeholderBinding = ContentStateBinding.bind(rlPlaceholder)
                                    // Casting the inflated root assumes activity_flash_card has a
                                    // ConstraintLayout at its top. Any other root type throws
                                    // ClassCastException here.
                                    val root = view as ConstraintLayout
                                    id = R.id.updatedQuestNumberTv
                                    val updatedQuestNumberTv = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView?
                                    if (updatedQuestNumberTv != null) {
                                        id = R.id.vPagerFlashCard
                                        val vPagerFlashCard = ViewBindings.findChildViewById<View>(view, id) as ViewPager2?
                                        if (vPagerFlashCard != null) {
                                            return FlashCardActivityBinding(
                                                root,
                                                animationView,
                                                crossImageView,
                                                ivRetry,
                                                linearPgBar,
                                                parentMainData,
                                                placeholderBinding,
                                                updatedQuestNumberTv,
                                                vPagerFlashCard
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Returns the Job from lifecycleScope, so the coroutine that builds FlashCardLoader is
     * cancelled when the activity is destroyed. onCreate calls this once.
     */
    fun launchLoader() = lifecycleScope.launch {
        FlashCardLoader(this@FlashCardActivityNew)
    }

}
