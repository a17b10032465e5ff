package com.valmerix.activity

import com.valmerix.humanities.R
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.ContentDetail
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sharedpref.SharedPrefHelper
import com.valmerix.util.CacheUtil
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import app.common.shared.misc.helpers.ContentShareHelper

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {
    private var isUpdate: Boolean = false
    private var tag: String? = null

    private fun forwardLambda20(view: View) {
        if (!TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.getShareLink())) {
            ContentShareHelper.share(
                this,
                mContVModel.getContentDetailLiveData.value?.getShareLink()
            )
        }
    }

    private fun forwardLambda21(view: View) {
        binding.contentLayout.llMoreOptions.visibility = View.VISIBLE
        mContVModel.firebaseAnalytics.logEvent("DocScr_Options_view_more", null)
        binding.contentLayout.tvViewMore.visibility = View.GONE
        showRatingLayout()
        binding.contentLayout.llMoreOptionsBottom.visibility = View.VISIBLE
        // Content type "p" (any case) hides the content-type option. Every other type shows it.
        if (!mContVModel.contentType.equals("p", true)) {
            binding.contentLayout.llContentTypeOption.visibility = View.VISIBLE
        } else {
            binding.contentLayout.llContentTypeOption.visibility = View.GONE
        }
    }

    private fun forwardLambda3(arrayList: ArrayList<*>?) {
        // A null list leaves the up-next section untouched.
        arrayList?.let {
            binding.contentLayout.rvUpNext.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            setupUpNext()
        }
    }

    private fun forwardLambda4(contentDetail: ContentDetail?) {
        if (contentDetail != null) {
            Log.e("llll", "___" + contentDetail.getStatus() + "___" + contentDetail.getMessage())
            Log.e("eeee", "__onresponsel__2utube url " + mContVModel.getYoutubeURL())
            if (contentDetail.isSuccess()) {
                // The player is set up only while no YouTube id is stored, so a second successful
                // response does not restart or re-prepare the video.
                if (TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
                    mContVModel.setYoutubeURL(CommonUtil.extractYoutubeVideoId(contentDetail.getVideoUrl()))
                    Log.e("eeee", "__onresponsel__2" + contentDetail.getVideoUrl())

                    mContVModel.isShortVideo = contentDetail.getShortVideo()
                    // A short-video flag of 1 sets a 1 ms transition, so the layout change looks
                    // instant. Any other value uses the normal-video constraint set.
                    if (contentDetail.getShortVideo() == 1) {
                        binding.motionLayout.setTransitionDuration(1)
                        binding.motionLayout.transitionToEnd()
                    } else {
                        modifyConstraintSetForNormalVideo()
                    }
                    playVideoInWeb()

                    lifecycleScope.launch {
                        prepareVideoCoroutine(contentDetail)
                    }
                }
                // This reads the subscription value as it is now. The check launched in the update
                // branch below sets it later, and that later value is not applied to this view
                // here.
                if (mContVModel.isActiveSubscriptionOfCourseID.value == true) {
                    binding.contentLayout.llUnlock.visibility = View.GONE
                } else {
                    binding.contentLayout.llUnlock.visibility = View.VISIBLE
                }

                Log.e("eeee", "__onresponsel__1" + mContVModel.getYoutubeURL())
                mContVModel.setContentTitle(contentDetail.getTitle())

                setupUI()
                Log.e("getcontent ", "${mContVModel.getYoutubeURL()}___$contentDetail")

            }
            // A first load fetches the extra details. An update instead derives the course id,
            // loads up-next items and checks the subscription for that course.
            if (!isUpdate) {
                lifecycleScope.launch {
                    getContenExtatDetails()
                }

            } else {
                // An empty course id or "0" falls back to the sub-course id. For example, course
                // "0" with sub-course "45" gives "45".
                mContVModel.courseId =
                    if (!TextUtils.isEmpty(contentDetail.getCourseId()) && !contentDetail.getCourseId().equals("0", true))
                        contentDetail.getCourseId()
                    else contentDetail.getSubCourseId()
                if (!TextUtils.isEmpty(mContVModel.courseId))
                    getUpNext(mContVModel.courseId)
                lifecycleScope.launch {
                    if (!TextUtils.isEmpty(mContVModel.courseId)) {
                       // This runs in a coroutine, so the subscription flag is set after this
                       // method returns.
                       mContVModel.isActiveSubscriptionOfCourseID.value =  CommonUtil.hasActiveSubscription(mContVModel.userCacheManager!!, mContVModel.courseId)
                    }
                }
            }
        } else {
            Log.e(tag, "response null")
        }
        // Observers are removed after the first delivery, so this handler runs once per
        // observation and later changes to the content detail are not handled here.
        mContVModel.getContentDetailLiveData.removeObservers(this)
    }

    private fun forwardLambda5(view: View) {
        val bundle = Bundle()
        bundle.putString("courseId", "0")
        bundle.putString("source", "Acme Pricing Content Tab")
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        mContVModel.firebaseAnalytics.logEvent("DocScr_btm_infinity_viewplans_click", null)
    }

    private fun forwardLambda6(view: View) {

        lifecycleScope.launch {
            mContVModel.firebaseAnalytics.logEvent("DocScr_Unlock_all_infinity_ad", null)
            CommonUtil.Companion.logInfinityScreenView(this@ContentDisplayActivity, "Content Page Unlock option")
        }
        val bundle = Bundle()
        bundle.putString("courseId", mContVModel.getContentDetailLiveData.value?.getCourseId())
        bundle.putString("source", "Content Page Unlock option")
        bundle.putInt("bundleId", mContVModel.getContentDetailLiveData.value?.getBundleId()!!)
        bundle.putString("id", "did=" + mContVModel.getContentDetailLiveData.value?.getContentId())
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun forwardLambda7(view: View) {
        if (TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.getShareLink())) {
            ContentShareHelper.share(
                this,
                mContVModel.getContentDetailLiveData.value?.getShareLink()
            )
        }
    }

    private fun forwardLambda8(view: View) {
        CacheUtil.CacheRefreshTask.refreshFromPrefs(mContVModel.defaultPreferences)
    }

    private fun forwardLambda9(view: View) {
        // The UI flips before the network call returns, so the screen shows the new state even if
        // the request fails.
        if (!mContVModel.isSaved) {
            mContVModel.isSaved = true
            mContVModel.firebaseAnalytics.logEvent("DocScr_Save_click", null)
            binding.contentLayout.ivSave.setImageResource(R.drawable.ic_bookmark_filled_20dp)
            binding.contentLayout.tvSave.setText(R.string.saved_to_my_list)
            addToUserSavedList(view)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) savedSharefPrefForPop() else savedSharedfPrefForPopLess23()
        } else {
            mContVModel.isSaved = false
            binding.contentLayout.tvSave.setText(R.string.save_to_my_list)
            binding.contentLayout.ivSave.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
            removeFromSavedList()
        }
    }

    private fun openCalUsingIntent() {
        val startTime: Calendar = Calendar.getInstance()
        startTime.timeInMillis = System.currentTimeMillis()
        val endTime: Calendar = Calendar.getInstance()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day after now. This fits in an Int before it is
        // added to the Long timestamp.
        endTime.timeInMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
        val contentName = mContVModel.getContentTitle()
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra("title", String.format("Study Reminder: %s", contentName))
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
        intent.putExtra("description", mContVModel.getDeepLinkCal())
        // Without an app that handles calendar events, startActivity would throw, so the intent is
        // sent only when something resolves it.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun removeFromSavedList() {
        val p = CommonParams.Builder()
        p.add(mContVModel.userCacheManager?.token, "token")
        p.add("YOUR_API_KEY", "apiKey")
        p.add(mContVModel.conId, "ContentId")
        p.add(1, "Type")
        val commonParams: CommonParams = CommonParams(p)
        val call = RestClient.getApi().removeFromSavedList(commonParams.getMap())
        call.enqueue(object : ResponseResolver<CommonResponse2?>(
            this@ContentDisplayActivity,
            false,
            true,
            "RemoveFromUsersSavedList",
            commonParams.toString()
        ) {
            override fun success(commonResponse2: CommonResponse2?) {
                // The saved marker is stored under the content id as a string key and is removed
                // only after the server confirms.
                mContVModel.defaultPreferences.edit()
                    .remove(mContVModel.conId.toString()).apply()

                // The response can arrive after the activity is closing. The toast is shown only
                // while it is still alive.
                if (!isFinishing && !isDestroyed)
                    Toast.makeText(
                        this@ContentDisplayActivity,
                        "Removed from Saved List",
                        Toast.LENGTH_SHORT
                    ).show()
            }

            override fun onError(error: APIError) {}
        })
    }

    /**
     * The counter goes 0→1→2→3 and stays at 3. A cache refresh happens only on the first two
     * saves. A missing value counts as 0.
     */
    private fun savedSharedfPrefForPopLess23() {
        if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 0) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 1).apply()
            CacheUtil.CacheRefreshTask.refresh()
        } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 1) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 2).apply()
            CacheUtil.CacheRefreshTask.refresh()
        } else {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 3).apply()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun savedSharefPrefForPop() {
        try {
            // A missing value is left as it is, so nothing is counted until the key exists.
            if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == null) {

            } else if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == 0) {
                SharedPrefHelper.putInt(1, "SAVED_TO_MY_LIST")
                CacheUtil.CacheRefreshTask.refresh()
            } else if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == 1) {
                SharedPrefHelper.putInt(2, "SAVED_TO_MY_LIST")
                CacheUtil.CacheRefreshTask.refresh()
            } else {
                SharedPrefHelper.putInt(3, "SAVED_TO_MY_LIST")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
