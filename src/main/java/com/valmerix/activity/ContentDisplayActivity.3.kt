package com.valmerix.activity

import com.valmerix.humanities.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.VideoTimelineAdapter
import com.valmerix.datamodels.ContentDetail
import com.valmerix.datamodels.ContentDetail.VideoPartsTopic
import com.valmerix.datamodels.Question
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {
    private var videoTimelineRecyclerAdapter: VideoTimelineAdapter ? = null
    private var isAdShown = false

    private fun sendContentAttemptedBroadcast() {
        CoroutineScope(Dispatchers.IO).launch {
            // Both broadcasts go out two seconds later, on an IO thread.
            delay(2000)
            Log.e(tag, "sent broadcast from content page")
            try {
                val intentContentAttempted = Intent("test_attempted")
                intentContentAttempted.putExtra("ViewedContentID", mContVModel.conId)
                LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(intentContentAttempted)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The activation broadcast is sent once: the flag is stored after sending, and later
            // calls return before reaching it.
            val preferences = mContVModel.defaultPreferences!!
            if (preferences.getBoolean("user_activation_watch_video", false)) {
                return@launch
            }
            val intent = Intent("user_activated")
            intent.putExtra("option", "user_activation_watch_video")
            LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(intent)
            val pref = mContVModel.defaultPreferences!!
            pref.edit().putBoolean("user_activation_watch_video", true).apply()
        }
    }

    private fun setVideoTimeline() {
        val videoPartsTopics = (mContVModel.getContentDetailLiveData.value as? ContentDetail)?.videoPartsTopics()
        // Throws when the content detail or its topic list is null; an empty list only skips the
        // timeline setup.
        val videoPartsTopicsSize = videoPartsTopics!!.size
        if (videoPartsTopicsSize > 0) {
            binding.otherOption.timelineHeader.visibility = View.VISIBLE
            binding.otherOption.rvVideoTimeline.visibility = View.VISIBLE
            binding.otherOption.llShowMoreTimeline.visibility = View.VISIBLE
            mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_view", null)
            val newtimeList = arrayListOf<VideoPartsTopic>()

            val topicsList = (mContVModel.getContentDetailLiveData.value as ContentDetail).videoPartsTopics()!!
            mContVModel.setVideopartsTopicsLists(topicsList)

            if (mContVModel.getContentDetailLiveData.value?.questions() != null && (mContVModel.getContentDetailLiveData.value as ContentDetail).questions()!!.size != 0) {
                var count = 0
                // Numbering follows the order of questions(), not the timeline, so after sorting
                // "Question 2" can appear before "Question 1".
                for (question: Question in (mContVModel.getContentDetailLiveData.value as ContentDetail).questions()!!) {
                    count++
                    val time = question.time().toInt()
                    val topicName = "Question $count"
                    newtimeList.add(VideoPartsTopic(topicName, time))
                }
            }
            mContVModel.videopartsTopicsLists?.addAll(newtimeList)
            try {
                // Sorts ascending by start time, so question markers interleave with the topic
                // parts. A null start time throws here; it is caught and printed, and the list
                // keeps whatever order it then holds.
                Collections.sort(mContVModel.videopartsTopicsLists) { time1: VideoPartsTopic, time2: VideoPartsTopic ->
                    Integer.compare(
                        time1.startTime()!!, time2.startTime()!!
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Position indexes the same list passed to the adapter, so a click seeks to the start
            // time of the row shown. A position of -1 is ignored.
            videoTimelineRecyclerAdapter = VideoTimelineAdapter(this, { view, position ->
                if (position == -1) {
                    return@VideoTimelineAdapter
                }
                mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
                val item = mContVModel.videopartsTopicsLists!![position].startTime()!!
                mContVModel.setSeekTime(item)
            }, mContVModel.videopartsTopicsLists)
            binding.otherOption.rvVideoTimeline.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // With more than 5 entries only the first 5 are shown and the toggle stays visible;
            // for example 8 entries show 5 until it is tapped.
            if (mContVModel.videopartsTopicsLists!!.size > 5) {
                binding.otherOption.llShowMoreTimeline.visibility = View.VISIBLE
                videoTimelineRecyclerAdapter?.displayCount = 5
            } else {
                videoTimelineRecyclerAdapter?.displayCount = mContVModel.videopartsTopicsLists!!.size
                binding.otherOption.llShowMoreTimeline.visibility = View.GONE
            }
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
            binding.otherOption.rvVideoTimeline.adapter = videoTimelineRecyclerAdapter
            Log.e("web","setideotime_adapter_${mContVModel.videopartsTopicsLists!!.size}")
        }
        // isShowMoreTimelin true means the list is collapsed: a tap expands to every entry and
        // clears the flag. This listener is attached even when there are no timeline topics.
        binding.otherOption.llShowMoreTimeline.setOnClickListener {
            if (mContVModel.isShowMoreTimelin) {
                mContVModel.isShowMoreTimelin = false
                videoTimelineRecyclerAdapter?.displayCount = mContVModel.videopartsTopicsLists!!.size
                binding.otherOption.tvShowMoreTimeline.setText(R.string.view_less2)
                binding.otherOption.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
            } else {
                mContVModel.isShowMoreTimelin = true
                videoTimelineRecyclerAdapter?.displayCount = 5
                binding.otherOption.tvShowMoreTimeline.setText(R.string.view_more)
                binding.otherOption.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            }
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupUI1(view: View) {
        binding.otherOption.playStoreRate.root.visibility = View.GONE
        val editText: EditText = binding.otherOption.playStoreRate.etComment
        val str = editText.text.toString()
        var first = 0
        var last = str.length - 1
        var found = false
        // Trims the comment the way String.trim() does: any char with code 32 or below counts as
        // whitespace at either end. "  ok \n" gives "ok"; an empty or all-blank string leaves
        // first at last + 1, so substring returns "".
        while (first <= last) {
            val c = str[if (!found) first else last]
            val match = c.code <= 32 // whitespace check

            if (!found) {
                if (!match) found = true else first++
            } else {
                if (!match) break else last--
            }
        }
        apiCallForRating(editText, str.substring(first, last + 1), false)
        binding.otherOption.playStoreRate.llComment.visibility = View.GONE
        CommonUtil.hideKeyboard(this, binding.otherOption.playStoreRate.root)
    }

    private fun setupUI2(group: RadioGroup, checkedId: Int) {
        // Poor maps to 1 and Average to 3; both hide the choices and open the comment box.
        // Excellent maps to 5 and skips the comment.
        if (checkedId == R.id.rbPoor) {
            mContVModel.setContentRating(1)
            binding.otherOption.playStoreRate.rgRating.visibility = View.GONE
            binding.otherOption.playStoreRate.llComment.visibility = View.VISIBLE
            binding.otherOption.playStoreRate.etComment.requestFocus()
        } else if (checkedId == R.id.rbAverage) {
            mContVModel.setContentRating(3)
            binding.otherOption.playStoreRate.rgRating.visibility = View.GONE
            binding.otherOption.playStoreRate.llComment.visibility = View.VISIBLE
            binding.otherOption.playStoreRate.etComment.requestFocus()
        } else if (checkedId == R.id.rbExcellent) {
            try {
                binding.otherOption.playStoreRate.llComment.visibility = View.GONE
                mContVModel.setContentRating(5)
                // While rating_count is below 2 the store prompt is shown; from then on the share
                // panel replaces it.
                if (mContVModel.defaultPreferences.getInt("rating_count", 0) < 2) {
                    binding.otherOption.playStoreRate.llRating.visibility = View.GONE
                    binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.playStorePrompt.tvRate.setOnClickListener { hidePromptOnClick1() }
                    binding.otherOption.playStoreRate.playStorePrompt.tvLater.setOnClickListener { hidePromptOnClick2() }

                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Document Screen")
                    mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                } else {
                    binding.otherOption.playStoreRate.llRating.visibility = View.GONE
                    mContVModel.firebaseAnalytics.logEvent("DocScr_share_after_rating", null)
                    binding.otherOption.playStoreRate.shareAfterRating.shareContainer.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.shareAfterRating.tvShare.text = getString(R.string.share)
                    binding.otherOption.playStoreRate.shareAfterRating.tvMessage.text = getString(R.string.thank_you_for_valuable_feedback)
                    binding.otherOption.playStoreRate.shareAfterRating.shareOptions.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.shareAfterRating.tvShare.setOnClickListener {
                        hidePromptOnClick3()
                    }
                    binding.otherOption.playStoreRate.shareAfterRating.ivClose.setOnClickListener {
                        hidePromptOnClick4()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun hidePromptOnClick1() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    private fun hidePromptOnClick2() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    private fun hidePromptOnClick3() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    private fun hidePromptOnClick4() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    private fun setupUpNext(view: View) {
        val bundle = Bundle()
        // Both ids are null when content detail has not loaded yet.
        bundle.putString("courseId", (mContVModel.getContentDetailLiveData.value as ContentDetail?)?.courseId())
        bundle.putString("baseCourseId", (mContVModel.getContentDetailLiveData.value as ContentDetail?)?.baseCourseId())
        val intent = Intent(this, SubCourseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun shareWithScreenshot(i: Int, url: String, bmpUri: Uri) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Any value other than 1 or 2 sets no package, so the chooser lists every app that accepts
        // the send.
        if (i == 1) {
            shareIntent.setPackage("com.whatsapp")
        } else if (i == 2) {
            shareIntent.setPackage("com.facebook.katana")
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT,  "Check out this Document: $url")
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.type = "text/plain"
        // Lets the receiving app read bmpUri without holding its own permission for it.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Share using...."))
    }

    private fun showUnlockAd() {
        // Set on every call, even when no ad ends up visible.
        isAdShown = true
        Log.e("eeee", "showads${mContVModel.isActiveSubscriptionOfCourseID.value}")
        // Only an explicit FALSE shows the ad; a null subscription value does not.
        if (mContVModel.isActiveSubscriptionOfCourseID.value == java.lang.Boolean.FALSE) {
            // unLockAdShown lives on the view model, so the ad is offered at most once per view
            // model.
            if (!mContVModel.unLockAdShown) {
                mContVModel.unLockAdShown = true
                binding.llUnlockAd.visibility = View.VISIBLE
                binding.tvUnlockAd.text = getString(R.string.unlock_vids)
                binding.llUnlockAd.setOnClickListener {
                    binding.llUnlockAd.visibility = View.GONE
                    CommonUtil.logInfinityScreenView(this, "Content Page Unlock Ad")
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Content Page Unlock Ad")
                    bundle.putString("ad_text", binding.tvUnlockAd.text.toString())
                    val content = mContVModel.getContentDetailLiveData.value as ContentDetail?
                    bundle.putInt("bundleId", content?.bundleId() ?: 0)
                    val intent = Intent(this, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    mContVModel.firebaseAnalytics.logEvent("VidScr_unlock_all_floating_ad_click", null)
                }
            }
        }
    }
}
