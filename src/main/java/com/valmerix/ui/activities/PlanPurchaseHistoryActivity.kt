/*
 * Lists the plans the user has bought. onCreate first wires a RecyclerView to a
 * BuyTogetherAdapterK. It then requests the purchases through RestClient, using the cached token
 * and the API key, and the ResponseResolver either fills the adapter or shows the empty text.
 * Tapping Extend on an item passes its category, bundle and course to PaymentBaseActivity.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapterk.BuyTogetherAdapterK
import com.valmerix.humanities.R
import com.valmerix.model.MyPurchaseNew
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/** The plans the user has bought, from the server; "Extend" opens the plan page for one of them. */
class PlanPurchaseHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_purchase_history)
        // The !! makes a missing view fail at once during startup, before the request is sent.
        val list = findViewById<RecyclerView>(R.id.rvPlanHistory)!!
        val emptyText = findViewById<TextView>(R.id.tvNoPlans)!!
        // The first callback does nothing; the second one receives the tapped purchase.
        val adapter = BuyTogetherAdapterK({ }, { data ->
            val extras = Bundle()
            extras.putString("catId", data.catId)
            extras.putString("catName", data.catName)
            // bundleId arrives as text: "12" becomes 12, while null or a value like "abc" becomes
            // 0.
            extras.putInt("bundleId", data.bundleId?.toIntOrNull() ?: 0)
            // A purchase that is not a course sends "0" as its course id.
            extras.putString("courseId", if (data.isCourse) data.courseId.toString() else "0")
            startActivity(Intent(this, PaymentBaseActivity::class.java).putExtras(extras))
        })
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val builder = CommonParams.Builder()
        builder.add(UserCacheManager(this).token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        RestClient.getNewApiInterface().getMyPurchasesDetail(params.map).enqueue(
            object : ResponseResolver<MyPurchaseNew>(this, true, "GetMyPurchases", params.toString()) {
                override fun success(data: MyPurchaseNew?) {
                    val purchases = data?.purchaseList ?: ArrayList()
                    // A null body or an empty list shows the empty text, and the empty list is
                    // still submitted.
                    emptyText.visibility = if (purchases.isEmpty()) View.VISIBLE else View.GONE
                    adapter.submitList(purchases)
                }

                override fun failure(error: APIError) {
                    // On failure the empty text shows the error message in place of its own text.
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = error.message
                }
            })
    }
}
