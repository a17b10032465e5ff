package com.valmerix.activity

import com.valmerix.humanities.R
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.databinding.DialogReportBinding
import com.valmerix.databinding.ProblemDialogBinding
import com.valmerix.databinding.ReferralDialogBinding
import com.valmerix.databinding.ShareDialogBinding
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.RefreshAllTabsTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import java.util.HashSet

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {


    private fun showReferralDemoDialog() {

        val binding = ReferralDialogBinding.inflate(LayoutInflater.from(this))
        val bottomSheetDialog = BottomSheetDialog(this)

        // An empty value selects the fixed fallback texts below.
        val eduMoney = mContVModel.getDefaultPreferences().getString("converted_earn_emoney","")
        if (!TextUtils.isEmpty(eduMoney)) {
            binding.tvTitle.text =
                String.format("Invite Friends to Download the App & get %s StudyHub Money", eduMoney)
            binding.tvFriendOffer.text =
                String.format("Your friends join StudyHub with your code and they get %s off.", eduMoney)
            binding.tvYourReward.text =
                String.format("Whenever a friend joins with your code, you get %s as StudyHub Money.", eduMoney)
        }
        else {
            binding.tvTitle.text = "Invite Friends to Download the App & get Rs 50 StudyHub Money"
            binding.tvFriendOffer.text = "Your friends join StudyHub with your code and they get Rs 50 off."
            binding.tvYourReward.text = "Whenever a friend joins with your code, you get Rs 50 as StudyHub Money."
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        // On a platform Dialog, passing true here also turns cancelable back on, so the order of
        // these two calls decides whether back and outside touches dismiss the sheet.
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        // Analytics is logged before show(); a failure to show is only printed, and the button
        // listeners are still attached.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_view", null)
            bottomSheetDialog.show()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        binding.btnShare.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_share", null)
            // Dismiss before starting the deep-link request so the sheet does not stay over the
            // share flow.
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(0, 49, 1)
        }

        binding.btnWhatsApp.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(1, 50, 1)
        }

        binding.btnCancel.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_cancel", null)
            bottomSheetDialog.dismiss()
        }

    }


    private fun showReportDetailsBottomSheet(isFromDialog: Boolean,message: String) {
        val binding = ProblemDialogBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        // Called after setCancelable(false), so the sheet ends up cancelable again.
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        // Showing a dialog for a finishing or destroyed activity fails, so the sheet is not shown
        // then.
        if (!isFinishing && !isDestroyed)
            bottomSheetDialog.show()

        // The generic "App" category gets its own heading; any other category name is appended to
        // the correction heading.
        if (message == "App") {
            binding.tvHeading.text = getString(R.string.please_help_us_to_improve_app)
        } else {
            binding.tvHeading.text = getString(R.string.please_help_us_correct_this_) + " " + message
        }

        binding.btnSubmit.setOnClickListener {
            val comment = binding.etProblem.text.toString().trim()
            // Blank input sends nothing and leaves the sheet open.
            if (comment.trim { it <= ' ' }.isNotEmpty()) {

                // Not from the dialog: dismiss first and hand off to apiCallForRating. From the
                // dialog: send feedback directly with rating 0, and dismiss only on success. An
                // error leaves the sheet open.
                if (!isFromDialog) {

                    if (!isFinishing && !isDestroyed)
                        bottomSheetDialog.dismiss()
                    apiCallForRating(binding.etProblem, "Problem Reported: $comment", true)
                } else {
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(mContVModel.userCacheManager?.token, "token")
                    builder.add("Problem Reported: $comment", "message")
                    builder.add(0, "rating")
                    val params = CommonParams(builder)
                    RestClient.getApiInterface().sendFeedback(params.map)
                        .enqueue(object : ResponseResolver<CommonResponse2?>(
                            this@ContentDisplayActivity, true, true, "AddFeedback", params.toString()
                        ) {
                            override fun success(res: CommonResponse2?) {
                                bottomSheetDialog.dismiss()
                                if (comment.isNotEmpty()) {
                                    RefreshAllTabsTask.update()
                                }
                            }

                            override fun onError(error: APIError) {

                            }

                        })
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    private fun showReportDialog() {
        val binding = DialogReportBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        try {
            if (!isFinishing && !isDestroyed) {
                mContVModel.firebaseAnalytics.logEvent("Share_popup1_view", null)
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.tvVideo.text = "Video"
        binding.tvVideo.setOnClickListener { v: View? ->
            bottomSheetDialog.dismiss()
            // The Video option takes the apiCallForRating path (isFromDialog = false).
            showReportDetailsBottomSheet(false,binding.tvVideo.text.toString())
        }
        binding.tvOtherOption.setOnClickListener { v: View? ->
            bottomSheetDialog.dismiss()
            // The other option sends feedback directly (isFromDialog = true).
            showReportDetailsBottomSheet(true,binding.tvOtherOption.text.toString())
        }
    }

    private fun showShareDialog() {
        val binding = ShareDialogBinding.inflate(layoutInflater)
        val arr = resources.getStringArray(R.array.course_share_text)
        val dialogIndex = mContVModel.getDefaultPreferences().getInt("course_share_index", 0)
        val eduMoney = mContVModel.getDefaultPreferences().getString("converted_earn_emoney","")!!

        if (!TextUtils.isEmpty(eduMoney)) {
            // The entry is used as a format string, so a % inside an array entry would be read as
            // a format specifier.
            val text = arr[dialogIndex] + " and Earn %s\nStudyHub Money when a friend joins"
            (binding.tvShareText as TextView).text = String.format(text, eduMoney)
        } else
            (binding.tvShareText as TextView).text = arr[dialogIndex] + " and Earn ₹50\nStudyHub Money when a friend joins"


        // Advance the rotating share-text index, wrapping to 0 after the last entry. With 3
        // entries the shown index goes 0, 1, 2, 0. The stored index must stay below arr.size.
        if (dialogIndex == arr.size - 1) {
            mContVModel.getDefaultPreferences().edit()
                .putInt("course_share_index", 0).apply()
        } else {
            mContVModel.getDefaultPreferences().edit()
                .putInt("course_share_index", dialogIndex + 1).apply()
        }

        binding.btnShare.setOnClickListener { v: View? ->
            alertDialog.dismiss()
            CommonUtil.logShareClick(this, "Content Screen Normal Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_share", null)
            // Reuse the cached deep link when present; otherwise fetch one first. The first
            // argument is 0 for the normal share and 1 for WhatsApp.
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(0, 12, 1)
            } else {
                takeAndShareScreenshot(0, mContVModel.deepLinkCal!!)
            }
        }

        (binding.tvWhatsApp as TextView).setOnClickListener { v: View? ->
            alertDialog.dismiss()
            CommonUtil.logShareClick(this, "Content Screen WhatsApp Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(1, 12, 1)
            } else {
                takeAndShareScreenshot(1, mContVModel.deepLinkCal!!)
            }
        }

        (binding.ivClose as ImageView).setOnClickListener { view: View? -> alertDialog.dismiss() }

        // The listeners above read alertDialog only when clicked, so they dismiss this dialog,
        // which is created after they are set.
        alertDialog = AlertDialog.Builder(this)
            .setView(binding.root as RelativeLayout)
            .setCancelable(true).create()
        try {
            if (!isFinishing && !isDestroyed) {
                alertDialog.show()
                mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                // The drawables are built but not applied to the window.
                if (alertDialog != null && alertDialog.window != null) {
                    val d = ColorDrawable(Color.TRANSPARENT)
                    val inset = InsetDrawable(d, 20)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun cacheRatingForContent() {
        // Copy the stored set: the instance returned by SharedPreferences must not be modified in place
        val conSet = HashSet(mContVModel.getDefaultPreferences().getStringSet("content_rated_list",HashSet())!!)
        // The set keeps one entry per content id, so rating the same content again adds nothing.
        conSet.add(mContVModel.conId.toString())
        mContVModel.getDefaultPreferences().edit().putStringSet("content_rated_list",
            conSet
        ).apply()
        Log.e("rated","--$conSet")
    }

    suspend fun getContenExtatDetails() {
        // launch returns at once, so this suspend function does not wait for the request to
        // finish.
        lifecycleScope.launch{
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(mContVModel.conId, "conId")
            builder.add(mContVModel.guid, "guidWithType")
            builder.add(mContVModel.userCacheManager?.token, "token")
            val params = CommonParams(builder)
            Log.e("eeeeee","__"+params.map)
            mContVModel.getContentOtherDetail(params.map)
        }
    }

    fun modifyConstraintSetForFullScreenVideo() {
        val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
        val startSet = motionLayout.getConstraintSet(R.id.start11)
        startSet.constrainHeight(R.id.imageView8, -1)
        motionLayout.updateState(R.id.start11, startSet)
        motionLayout.transitionToEnd()
    }

    fun modifyConstraintSetForNormalVideo() {
        Log.e("eeee", "___   ######### video setup")
        val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
        val startSet = motionLayout.getConstraintSet(R.id.start11)
        val endSet = motionLayout.getConstraintSet(R.id.end11)
        startSet.constrainHeight(R.id.imageView8, 0)
        startSet.getConstraint(R.id.imageView8).layout.heightPercent = .35f

        endSet.constrainHeight(R.id.imageView8, 0)
        endSet.getConstraint(R.id.imageView8).layout.heightPercent = .35f


        motionLayout.updateState(R.id.start11, startSet)

        motionLayout.updateState(R.id.end11, endSet)
        motionLayout.transitionToEnd()
    }

}
