/*
 * Shows the signed-in user's purchases, fetched from the purchases API, as horizontal category
 * tabs, a detail area for the selected purchase and a list of all purchases with buy, renew and
 * share actions. onCreate reads a possibly failed earlier payment from default SharedPreferences,
 * wires the click listeners and calls loadMyPurchases, which requests the data and on success
 * builds one tab per purchase and calls showPurchaseDetails for index 0. Tapping a tab calls
 * showPurchaseDetails again with that index, which replaces selectedPurchase, the state that
 * onClick and the share buttons read. Two local broadcasts re-run loadMyPurchases; their receivers
 * are registered in onCreate and unregistered in onDestroy. Every view is reached through binding
 * cast to ActivityMyPurchaseNewBinding, which inflateBinding builds.
 */
package com.valmerix.ui.activities

import com.valmerix.humanities.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.shared.misc.helpers.ContentShareHelper
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.IncludedInPackageAdapter
import com.valmerix.adapter.PurchasedBundleAdapter
import com.valmerix.adapterk.BuyTogetherAdapterK
import com.valmerix.databinding.ActivityMyPurchaseNewBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.model.MyPurchaseNew
import com.valmerix.model.PurchasesData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.NewPurchaseViewModel
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.DecimalFormat

/**
 * As the View.OnClickListener, this activity receives taps on tvExtend and tvRenewNow, which are
 * registered in onCreate and handled in onClick.
 */
class MyPurchasesActivityK : Hilt_MyPurchasesActivityK(), View.OnClickListener {
    /**
     * Set only by showPurchaseDetails, so it stays null until a load succeeds with a non-empty
     * purchase list; onClick and the share listeners read whatever it holds at tap time.
     */
    private var selectedPurchase: PurchasesData? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var courseCategoriesAdapter: CategoryAdapter? = null
    /**
     * Replaced with a fresh list on every successful load, holding one entry per purchase, and
     * handed to CategoryAdapter to draw the tabs.
     */
    private var categoriesOfInterest: java.util.ArrayList<CourseDictionary.UserCategoriesOfInterest>? =
        null
    /**
     * The failed-payment values below are read from preferences once in onCreate, defaulting to ""
     * (or DUMMY_CODE for the bundle id); only the title and final amount are shown on screen.
     */
    private var failedBundleTitle: String? = null
    private var failedFinalAmount: String? = null
    private var failedCatId: String? = null
    private var failedBundleId: Int? = null
    private var failedCatName: String? = null
    private var failedCourseId: String? = null
    private var userCacheManager: UserCacheManager? = null
    private var preferences: SharedPreferences? = null
    /**
     * Read from the "catId" and "catName" preferences with "0" as the default, and used only by
     * the buyTogetherAdapter bundle callback, not taken from the tapped item.
     */
    private var catId: String? = null
    private var catName: String? = null


    private var purchasedBundleAdapter: PurchasedBundleAdapter? = null
    private var includedInPackageAdapter: IncludedInPackageAdapter? = null
    /**
     * Copy of the selected package's courses; its size is the displayCount used whenever the
     * included list is expanded.
     */
    private val includedCourses = java.util.ArrayList<Course>()
    /**
     * The first callback handles opening an item and the second starts a purchase; both send
     * PaymentBaseActivity the same extras keys: catId, catName, bundleId and courseId.
     */
    private val buyTogetherAdapter = BuyTogetherAdapterK(
        { data ->
            if (data.bundleId != "0" && !data.isCourse) {
                // Bundle branch: a bundleId of "12" is put as Int 12 (toInt throws on non-numeric
                // text), while the category comes from this activity's preference values.
                val mBundle = Bundle()
                mBundle.putString("catId", catId)
                mBundle.putString("catName", catName)
                mBundle.putInt("bundleId", data.bundleId.toInt())
                mBundle.putString("courseId", "0")
                val intent = Intent(this, PaymentBaseActivity::class.java)
                intent.putExtras(mBundle)
                startActivity(intent)

            } else {
                // Course items, and any item whose bundleId is "0", open the course directly
                // instead of the payment screen.
                ContentShareHelper.openCourse(this, data.courseId.toString())

            }
        },
        { data ->
            val mBundle = Bundle()
            // Here the category comes from the item itself; a null catId or catName is skipped, so
            // the extras simply lack that key.
            data.catId?.let { mBundle.putString("catId", it) }
            data.catName?.let { mBundle.putString("catName", it.toString()) }
            mBundle.putInt("bundleId", data.bundleId.toInt())

            // Courses pass their own id; packages pass "0" so the payment screen treats the
            // purchase as a bundle.
            if (data.isCourse) {
                mBundle.putString("courseId", data.courseId.toString())
            } else {
                mBundle.putString("courseId", "0")
            }
            val intent = Intent(this, PaymentBaseActivity::class.java)
            intent.putExtras(mBundle)
            startActivity(intent)
        },
    )


    private val unusedCourseList = ArrayList<Course>()

    /**
     * purchaseResponse gets an empty observer in onCreate, and all its observers are removed in
     * onStop.
     */
    private val viewModel: NewPurchaseViewModel by viewModels()
    private val decimalFormat = DecimalFormat("#.##")

    private val infinityColors = ArrayList<Int>()
    /**
     * True while the included-courses list is cut to five items; the tvViewallInclude listener
     * flips it and showPurchaseDetails resets it to true.
     */
    private var viewAllExpanded = true
    /**
     * Both receivers simply reload the purchase list; they listen on the "content_purchased" and
     * "partner_course_purchased" actions.
     */
    private val infinityPurchaseReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loadMyPurchases()
            }
        }

    private val partnerCoursePurchaseReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loadMyPurchases()
            }
        }

    companion object {
        /**
         * Zero, used as the default for "failed_bundle_id" and passed as the second argument of
         * CategoryAdapter.
         */
        const val DUMMY_CODE = 0
    }

    /**
     * Each extra is added only when the selected purchase supplies it; when selectedPurchase is
     * null, PaymentBaseActivity still starts, with an empty bundle.
     */
    override fun onClick(view: View) {
        when (view.id) {

            R.id.tvExtend, R.id.tvRenewNow -> {
                val mBundle = Bundle()
                selectedPurchase?.catId?.let { mBundle.putString("catId", it) }
                selectedPurchase?.catName?.let { mBundle.putString("catName", it.toString()) }
                selectedPurchase?.bundleId?.let { mBundle.putInt("bundleId", it.toInt()) }

                selectedPurchase?.let { purchase ->
                    if (purchase.isCourse) {
                        // If courseId is null, toString() puts the text "null" rather than leaving
                        // the key out.
                        mBundle.putString("courseId", selectedPurchase?.courseId.toString())
                    } else {
                        mBundle.putString("courseId", "0")
                    }
                }
                val intent = Intent(this, PaymentBaseActivity::class.java)
                intent.putExtras(mBundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Order matters here: firebaseAnalytics (lateinit) and userCacheManager must be set before
     * loadMyPurchases, which logs an event and reads the token; otherwise the event call throws
     * and the token is sent as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CommonUtil.applyStatusBarStyle(this)

        infinityColors.add(R.color.infinityColor1)
        infinityColors.add(R.color.infinityColor2)
        infinityColors.add(R.color.infinityColor3)

        window.statusBarColor =
            ContextCompat.getColor(applicationContext, R.color.blue_mu_purchase_new)
        setContentView((binding as ActivityMyPurchaseNewBinding).root)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A title is needed for the failed card to show at all; the amount is reused by
        // fetchPurchaseStatus.
        failedBundleTitle = preferences?.getString("failed_bundle_title", "")
        failedFinalAmount = preferences?.getString("failed_final_amount", "")
        // The value is discarded; fetchPurchaseStatus reads this key again itself.
        preferences?.getString("failed_currency_symbol", "")

        catId = preferences?.getString("catId", "0")
        Log.d("MyPurchasesActivityK", "onCreate: ,,,$catId")
        catName = preferences?.getString("catName", "0")
        failedCatId = preferences?.getString("failed_catid", "")
        // With no stored value, failedBundleId becomes DUMMY_CODE, 0.
        failedBundleId = preferences?.getInt("failed_bundle_id", DUMMY_CODE)
        failedCourseId = preferences?.getString("failed_courseid", "")
        failedCatName = preferences?.getString("failed_cat_name", "")
        // Nullable because preferences is nullable; a null here counts as "failed" in the check
        // below, since null == false is false.
        val paymentFailed = preferences?.getBoolean("failed_status", false)
        (binding as ActivityMyPurchaseNewBinding).tvExtend.setOnClickListener(this)


        (binding as ActivityMyPurchaseNewBinding).tvRenewNow.setOnClickListener(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        Log.d("MyPurchasesActivityK", "onCreate: .....paymentFailed....$paymentFailed")
        // Example: failed_status true and title "Package Gold" shows the card titled with the
        // valmerix_infinity string plus " Package Gold"; a title "Physics" only sets the text and
        // leaves the card's visibility as the layout has it.
        if (paymentFailed == false || failedBundleTitle.isNullOrEmpty()) {
            Log.d("MyPurchasesActivityK", "onCreate: //////null")
            (binding as ActivityMyPurchaseNewBinding).purchasedFailed.visibility = View.GONE

        } else {
            Log.d(
                "MyPurchasesActivityK",
                "onCreate: -----" + failedFinalAmount + "----" + failedBundleTitle
            )

            // The "Package" prefix test ignores case, so "package gold" also matches.
            if (failedBundleTitle?.startsWith("Package", true) == true) {
                (binding as ActivityMyPurchaseNewBinding).purchasedFailed.visibility = View.VISIBLE
                (binding as ActivityMyPurchaseNewBinding).purchaseTitle.text =
                    getString(R.string.valmerix_infinity) + " " + failedBundleTitle
            } else {
                (binding as ActivityMyPurchaseNewBinding).purchaseTitle.text = failedBundleTitle
            }
        }

        userCacheManager = UserCacheManager(this)
        // Starts the network request; the placeholder and spinner stay up until the callback hides
        // them.
        loadMyPurchases()

        // lifecycleScope runs on the main thread, so the view lookups in fetchPurchaseStatus
        // happen there, after setContentView.
        lifecycleScope.launch {
            fetchPurchaseStatus(this@MyPurchasesActivityK)
        }

        // Local flag captured by the tvViewallBuyTogether listener, kept apart from
        // viewAllExpanded even though that listener changes the same adapter and tvViewallInclude
        // label.
        var isArrowUp = true

        (binding as ActivityMyPurchaseNewBinding).tvViewallBuyTogether.setOnClickListener(object : View.OnClickListener {
            // Needs showPurchaseDetails to have created includedInPackageAdapter first; before
            // that, the !! throws.
            override fun onClick(v: View?) {
                if (isArrowUp) {
                    // Show all courses
                    includedInPackageAdapter!!.displayCount = includedCourses.size
                    (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.text = getString(R.string.showless)
                    (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
                } else {
                    // Show only first 5 courses
                    includedInPackageAdapter!!.displayCount = 5
                    (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.text = getString(R.string.view_more)
                    (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                }
                includedInPackageAdapter!!.notifyDataSetChanged()
                // Flipped after redrawing, so the next tap takes the other branch.
                isArrowUp = !isArrowUp
            }
        })



        (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setOnClickListener {
            // Example: a package with 8 courses shows 5; the first tap sets displayCount to 8 and
            // "Show less", and the next tap goes back to 5 and the view_more text.
            if (viewAllExpanded) {
                viewAllExpanded = false
                includedInPackageAdapter!!.displayCount = includedCourses.size
                (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.text = "Show less"
                (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_up,0)

            } else {
                viewAllExpanded = true
                includedInPackageAdapter!!.displayCount = 5
                (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.text = getString(R.string.view_more)
                (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down,0)

            }
            // A full refresh is needed because displayCount changes how many rows the adapter
            // reports.
            includedInPackageAdapter?.notifyDataSetChanged()
        }

        (binding as ActivityMyPurchaseNewBinding).retryNow.setOnClickListener {
            // Retry leads to the purchase history screen, not back into payment.
            val i = Intent(this, PlanPurchaseHistoryActivity::class.java)
            startActivity(i)
        }

        (binding as ActivityMyPurchaseNewBinding).purchasedFailed.setOnClickListener {
            // Opens the payment screen with no extras, unlike the other payment launches here.
            startActivity(
                Intent(
                    this@MyPurchasesActivityK,
                    PaymentBaseActivity::class.java
                )
            )
        }

        (binding as ActivityMyPurchaseNewBinding).tvPurchaseStatement.text = CommonUtil.toSpannedHtml(getString(R.string.wishing_statement))


        // Registered once per onCreate and paired with the unregistering in onDestroy, so a
        // destroyed activity never receives these broadcasts.
        val manager = LocalBroadcastManager.getInstance(this)
        manager.registerReceiver(
            infinityPurchaseReceiver,
            IntentFilter("content_purchased")
        )
        manager.registerReceiver(
            partnerCoursePurchaseReceiver,
            IntentFilter("partner_course_purchased")
        )


        // The empty observer only keeps purchaseResponse observed; onStop removes it and nothing
        // adds it back after a restart.
        viewModel.purchaseResponse.observe(this) { }


    }


    /**
     * Receivers are unregistered before super.onDestroy so no reload is triggered during teardown.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(infinityPurchaseReceiver)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(partnerCoursePurchaseReceiver)
        super.onDestroy()
    }

    override fun onStop() {
        viewModel.purchaseResponse.removeObservers(this)
        super.onStop()
    }

    /**
     * Called from onCreate and both receivers; each call shows the placeholder with the next quote
     * and a spinning wheel, hides the content and sends the token and key as the request map.
     */
    private fun loadMyPurchases() {

        (binding as ActivityMyPurchaseNewBinding).rlPlaceholder.visibility = View.VISIBLE

        val currentQuote = CommonUtil.getNextQuote(this)
        (binding as ActivityMyPurchaseNewBinding).tvPlaceholder.text = currentQuote
        (binding as ActivityMyPurchaseNewBinding).progressWheel.visibility = View.VISIBLE
        (binding as ActivityMyPurchaseNewBinding).progressWheel.spin()
        (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.visibility = View.GONE
        val builder = CommonParams.Builder()
        // CommonParams.Builder.add takes the value first and the key second.
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        val userUUid = userCacheManager?.token
        val mBundle = Bundle()
        mBundle.putString("apiName", "apiCallForMyPurchases")
        // Logs the same event name and apiName on every load, including reloads from broadcasts.
        firebaseAnalytics.logEvent("MyPurchaseActivityK", mBundle)
        try {
            RestClient.getNewApiInterface().getMyPurchasesDetail(params.map).enqueue(
                object : ResponseResolver<MyPurchaseNew>(
                    this, false, true, "GetMyPurchases", params.toString()
                ) {
                    // Runs when the request succeeds: hides the loading views, rebuilds the
                    // category tabs and shows the first purchase.
                    override fun success(myPurchasesData: MyPurchaseNew?) {
                        // A new list on each success keeps tabs from an earlier load from being
                        // repeated.
                        categoriesOfInterest = ArrayList()
                        Log.d(
                            "MyPurchasesActivityK",
                            "myPurchasesData: ......" + myPurchasesData?.purchaseList?.size
                        )

                        (binding as ActivityMyPurchaseNewBinding).progressWheel.stopSpinning()
                        (binding as ActivityMyPurchaseNewBinding).progressWheel.visibility = View.GONE
                        (binding as ActivityMyPurchaseNewBinding).rlPlaceholder.visibility = View.GONE
                        (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.visibility = View.VISIBLE

                        // A null response body makes the !! throw; a null purchaseList skips the
                        // tabs' data and the detail view.
                        if (myPurchasesData!!.purchaseList != null) {
                            for (category in myPurchasesData.purchaseList!!) {
                                // Example: a purchase with catId "7", name "Science" and 3 items
                                // becomes a tab with id 7, count 3 and name "Science"; a
                                // non-numeric catId makes toInt throw.
                                val uci = CourseDictionary.UserCategoriesOfInterest()
                                uci.setCatId(category.catId.toInt())
                                uci.setCount(category.items.size)
                                uci.setCatName(category.catName.toString())
                                categoriesOfInterest!!.add(uci)
                            }
                            // The first purchase is shown by default, matching tab position 0.
                            showPurchaseDetails(0, myPurchasesData)
                        }
                        // Built even when purchaseList was null, giving an empty tab row; each tab
                        // tap passes its position and this same response to showPurchaseDetails.
                        courseCategoriesAdapter = CategoryAdapter(
                            categoriesOfInterest, DUMMY_CODE
                        ) { position -> showPurchaseDetails(position, myPurchasesData) }
                        (binding as ActivityMyPurchaseNewBinding).rvCourseCategories.isNestedScrollingEnabled = false
                        (binding as ActivityMyPurchaseNewBinding).rvCourseCategories.layoutManager = LinearLayoutManager(
                            this@MyPurchasesActivityK, LinearLayoutManager.HORIZONTAL, false
                        )
                        (binding as ActivityMyPurchaseNewBinding).rvCourseCategories.adapter = courseCategoriesAdapter
                    }

                    // On failure the content area is shown again with whatever it held before, and
                    // no error message is displayed.
                    override fun failure(error: APIError) {
                        (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.visibility = View.VISIBLE
                        (binding as ActivityMyPurchaseNewBinding).progressWheel.stopSpinning()
                        (binding as ActivityMyPurchaseNewBinding).progressWheel.visibility = View.GONE
                        (binding as ActivityMyPurchaseNewBinding).rlPlaceholder.visibility = View.GONE
                    }
                })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Each view is looked up in turn, and missingId is updated before every lookup, so the first
     * null ends run early with that id still stored.
     */
    override fun inflateBinding(): ViewBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_my_purchase_new, null, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.btnOk
        // The return@run jumps are what route a missing view to the exception below.
        run {
            // Some ids are only checked for presence and not passed to the binding;
            // fetchPurchaseStatus later reaches paymentStatusTv and purchaseAmountTv through
            // findViewById.
            ViewBindings.findChildViewById<View>(rootView, missingId) as Button? ?: return@run
            missingId = R.id.cvRetry
            ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@run
            missingId = R.id.imgBack
            val imgBack = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@run
            missingId = R.id.ivPlaceholder
            val ivPlaceholder = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@run
            missingId = R.id.llBuyTogether
            val llBuyTogether = ViewBindings.findChildViewById<View>(rootView, missingId) as LinearLayout? ?: return@run
            missingId = R.id.llIncludedInPackage
            val llIncludedInPackage = ViewBindings.findChildViewById<View>(rootView, missingId) as LinearLayout? ?: return@run
            missingId = R.id.llMainLayoutNew
            val llMainLayoutNew = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@run
            // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
            val llMyPurchases = rootView as NestedScrollView
            missingId = R.id.lrShimmer
            val lrShimmer = ViewBindings.findChildViewById<View>(rootView, missingId) as LinearLayout? ?: return@run
            missingId = R.id.parentMainOne
            ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.paymentStatusTv
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.progress_wheel
            val progressWheel = ViewBindings.findChildViewById<View>(rootView, missingId) as ProgressWheel? ?: return@run
            missingId = R.id.progress_wheel_small
            ViewBindings.findChildViewById<View>(rootView, missingId) as ProgressWheel? ?: return@run
            missingId = R.id.purchaseAmountTv
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.purchaseTitle
            val purchaseTitle = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.purchasedFailed
            val purchasedFailed = ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@run
            missingId = R.id.recyclerViewNewPurchase
            val recyclerViewNewPurchase = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView? ?: return@run
            missingId = R.id.retryNow
            val retryNow = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.rlPlaceholder
            val rlPlaceholder = ViewBindings.findChildViewById<View>(rootView, missingId) as RelativeLayout? ?: return@run
            missingId = R.id.rvBuyTogether
            val rvBuyTogether = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView? ?: return@run
            missingId = R.id.rvCourseCategories
            val rvCourseCategories = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView? ?: return@run
            missingId = R.id.rvIncludedInPackage
            val rvIncludedInPackage = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView? ?: return@run
            missingId = R.id.sepeOne
            // sepeOne is accepted as any View, with no cast.
            val sepeOne = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            missingId = R.id.tvCourseName
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvExtend
            val tvExtend = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvMyPurchasesNew
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvPlaceholder
            val tvPlaceholder = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvPurchaseStatement
            val tvPurchaseStatement = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvRenewNow
            val tvRenewNow = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvRetry
            ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvShareValmeRix
            val tvShareValmeRix = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvShareHeader
            val tvShareHeader = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvShareWhatsApp
            val tvShareWhatsApp = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvViewallBuyTogether
            val tvViewallBuyTogether = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run
            missingId = R.id.tvViewallInclude
            val tvViewallInclude = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run

            // This return leaves inflateBinding itself, because run is inline, so the throw below
            // runs only when a lookup failed.
            return ActivityMyPurchaseNewBinding(
                llMyPurchases, imgBack, ivPlaceholder, llBuyTogether, llIncludedInPackage,
                llMainLayoutNew, lrShimmer, progressWheel, purchaseTitle, purchasedFailed, recyclerViewNewPurchase,
                retryNow, rlPlaceholder, rvBuyTogether, rvCourseCategories, rvIncludedInPackage,
                sepeOne, tvExtend, tvPlaceholder, tvPurchaseStatement, tvRenewNow, tvShareValmeRix,
                tvShareHeader, tvShareWhatsApp, tvViewallBuyTogether, tvViewallInclude,
            )
        }
        // Turns the numeric id into its resource name so the message names the missing view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** The failed payment's amount and state on its card, when a payment has failed. */
    private fun fetchPurchaseStatus(context: Context) {
        // Nothing changes unless a failed payment is recorded.
        if (preferences?.getBoolean("failed_status", false) != true) return
        // Example: symbol "$" and amount "499" show "$499"; a missing symbol or amount becomes "",
        // so the text is never "null".
        findViewById<TextView>(R.id.purchaseAmountTv)?.text =
            (preferences?.getString("failed_currency_symbol", "") ?: "") + (failedFinalAmount ?: "")
        findViewById<TextView>(R.id.paymentStatusTv)?.text = context.getString(R.string.payment_not_completed)
    }

    /**
     * Builds a plain-text ACTION_SEND whose text is the share_link_on_my_purchase string filled
     * with description, icon URL and title in that order; the listeners in showPurchaseDetails
     * pass courseId, catId and catName into those slots.
     */
    fun sharePurchase(
        courseIconUrl: String,
        courseTitle: String,
        courseDescription: String,
        shareTo: Int
    ) {

        val share_elevated_katex: Intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(
                Intent.EXTRA_TEXT,
                CommonUtil.toSpannedHtml(
                    getString(
                        R.string.share_link_on_my_purchase,
                        courseDescription,
                        courseIconUrl,
                        courseTitle
                    )
                ).toString()
            )
        val packageManager = packageManager
        val mBundle = Bundle()
        mBundle.putString("Screen_Name", "My Purchase Screen")
        // 0 opens the system chooser and 1 targets WhatsApp; any other value does nothing.
        when (shareTo) {
            0 -> {
                // resolveActivity returns null when no app can take the intent, which leads to the
                // toast instead of a crash.
                if (share_elevated_katex.resolveActivity(packageManager) != null) startActivity(
                    Intent.createChooser(
                        share_elevated_katex, "Share using"
                    )
                )
                else Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }

            1 -> {
                // Restricting the package makes resolveActivity fail when WhatsApp is absent,
                // leading to that toast.
                share_elevated_katex.setPackage("com.whatsapp")
                if (share_elevated_katex.resolveActivity(packageManager) != null) startActivity(
                    share_elevated_katex
                )
                else Toast.makeText(
                    this, "WhatsApp application not installed.", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The index must be inside purchaseList or the lookup throws IndexOutOfBoundsException; an
     * empty or null list leaves the screen unchanged.
     */
    fun showPurchaseDetails(position: Int, myPurchasesData: MyPurchaseNew) {

        if (!myPurchasesData.purchaseList.isNullOrEmpty()) {
            // Records in preferences that the user owns at least one purchase.
            preferences?.edit()?.putBoolean("hadSubscription", true)?.apply()
            myPurchasesData.purchaseList!!.size
            selectedPurchase = myPurchasesData.purchaseList!![position]
            // This header text is overwritten by the generic header near the end of this method.
            if (selectedPurchase?.courses?.isEmpty() == true) {

                (binding as ActivityMyPurchaseNewBinding).tvShareHeader.text =
                    CommonUtil.toSpannedHtml("<b>Tell your friends</b> - You have purchased this Course")
            } else {

                (binding as ActivityMyPurchaseNewBinding).tvShareHeader.text =
                    CommonUtil.toSpannedHtml("<b>Tell your friends</b> - You have purchased this Package")
            }

            // Only packages update the included-courses section; for other purchases it keeps what
            // an earlier package showed.
            if (selectedPurchase?.isPackage == true) {
                if (selectedPurchase?.courses != null && selectedPurchase?.courses!!.isNotEmpty()) {
                    (binding as ActivityMyPurchaseNewBinding).rvIncludedInPackage.layoutManager = LinearLayoutManager(
                        this, LinearLayoutManager.VERTICAL, false
                    )
                    Log.d(
                        "MyPurchasesActivityK",
                        "success: " + selectedPurchase?.courses!!.size
                    )
                    selectedPurchase?.courses?.let { chapterList ->
                        Log.d("MyPurchasesActivityK", "success: ......" + chapterList.size)
                        if (chapterList.isEmpty()) {
                            (binding as ActivityMyPurchaseNewBinding).llIncludedInPackage.visibility = View.GONE
                        } else {
                            // Must be refilled before the adapter's displayCount is set from
                            // includedCourses.size below.
                            includedCourses.clear()  // Clear previous data to avoid duplicates
                            includedCourses.addAll(chapterList)
                            Log.d("MyPurchasesActivityK", "success: ....${includedCourses.size}")

                            // A new adapter for each selected package, with a tap callback that
                            // does nothing.
                            includedInPackageAdapter = IncludedInPackageAdapter(
                                this,
                                chapterList
                            ) { _, _ ->

                            }
                        }
                        (binding as ActivityMyPurchaseNewBinding).llIncludedInPackage.visibility = View.VISIBLE
                    }

                    selectedPurchase?.courses?.let {
                        // Example: 8 courses show 5 with "View more" and a down arrow; 3 courses
                        // show all 3 and hide the toggle.
                        if (it.size > 5) {
                            includedInPackageAdapter?.displayCount = 5
                            (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.visibility = View.VISIBLE
                            viewAllExpanded = true // Start as collapsed

                            val text = getString(R.string.view_more)
                            (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.text = text

                            // Set initial drawable arrow (down)
                            (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.setCompoundDrawablesWithIntrinsicBounds(0,0,
                                R.drawable.ic_arrow_down,0)
                        } else {
                            includedInPackageAdapter?.displayCount = includedCourses.size
                            (binding as ActivityMyPurchaseNewBinding).tvViewallInclude.visibility = View.GONE
                        }
                    }

                    (binding as ActivityMyPurchaseNewBinding).rvIncludedInPackage.adapter = includedInPackageAdapter
                    // Refreshes the rows after the new adapter and displayCount are in place.
                    includedInPackageAdapter?.notifyDataSetChanged()

                } else {
                    (binding as ActivityMyPurchaseNewBinding).llIncludedInPackage.visibility = View.GONE
                }
            }

            (binding as ActivityMyPurchaseNewBinding).tvShareValmeRix.setOnClickListener {
                sharePurchase(
                    selectedPurchase?.catId.toString(),
                    selectedPurchase?.catName.toString(),
                    selectedPurchase?.courseId.toString(),
                    0
                )
            }
            (binding as ActivityMyPurchaseNewBinding).tvShareWhatsApp.setOnClickListener {
                sharePurchase(
                    selectedPurchase?.catId.toString(),
                    selectedPurchase?.catName.toString(),
                    selectedPurchase?.courseId.toString(),
                    1
                )
            }


            // Moves the fifth child of the main layout further down
            val childView = (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.getChildAt(4)
            (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.removeViewAt(4)
            (binding as ActivityMyPurchaseNewBinding).llMainLayoutNew.addView(childView, 8)

            (binding as ActivityMyPurchaseNewBinding).tvShareValmeRix.setOnClickListener {
                sharePurchase(
                    selectedPurchase?.catId.toString(),
                    selectedPurchase?.catName.toString(),
                    selectedPurchase?.courseId.toString(),
                    0
                )
            }
            (binding as ActivityMyPurchaseNewBinding).tvShareWhatsApp.setOnClickListener {
                sharePurchase(
                    selectedPurchase?.catId.toString(),
                    selectedPurchase?.catName.toString(),
                    selectedPurchase?.courseId.toString(),
                    1
                )
            }

            (binding as ActivityMyPurchaseNewBinding).tvShareHeader.text =
                CommonUtil.toSpannedHtml("<b>Tell your friends</b> -  About your Purchases")


            // Each pass sets the same layout manager, list and adapter, so the result is the same
            // as one pass: the full purchase list is handed to buyTogetherAdapter.
            for (i in 0 until myPurchasesData.purchaseList!!.size) {
                (binding as ActivityMyPurchaseNewBinding).recyclerViewNewPurchase.layoutManager = LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false
                )
                val bundlesList = myPurchasesData.purchaseList!!
                buyTogetherAdapter.submitList(bundlesList)
                (binding as ActivityMyPurchaseNewBinding).recyclerViewNewPurchase.adapter = buyTogetherAdapter
            }
        }
    }
}
