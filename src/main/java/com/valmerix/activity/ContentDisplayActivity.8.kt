package com.valmerix.activity

import com.valmerix.humanities.R
import a.a.a.m.a.r
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.UpNextAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.StorageHelper
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import com.squareup.picasso.Picasso
import java.io.File
import kotlinx.coroutines.launch

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {
    private val mContVModel: ContentViewModel by viewModels()

    fun setupUI() {
        // View count shows only when the detail is loaded, the count is non-empty and parses to an
        // Int above zero; toInt() throws on a non-numeric count.
        if (mContVModel.getContentDetailLiveData.value != null && !TextUtils.isEmpty(
                mContVModel.getContentDetailLiveData.value!!.viewCount
            )
            && mContVModel.getContentDetailLiveData.value!!.viewCount!!.toInt() > 0
        ) {
            binding.layoutContent.tvViewCount.text = CommonUtil.toSpannedHtml(String.format("%s", mContVModel.getContentDetailLiveData.value!!.viewCount))
        } else {
            binding.layoutContent.tvViewCount.visibility = View.GONE
        }

        // Like count is checked as a string rather than parsed: empty, "0" or non-numeric hides
        // the label, so "12" shows and "0" hides.
        if (mContVModel.getContentDetailLiveData.value != null && !TextUtils.isEmpty(
                mContVModel.getContentDetailLiveData.value!!.likeCount
            )
            && !"0".equals(mContVModel.getContentDetailLiveData.value!!.likeCount, ignoreCase = true) && CommonUtil.isNumericString(
                mContVModel.getContentDetailLiveData.value!!.likeCount
            )
        ) {
            binding.layoutContent.tvLikeCount.text = String.format("%s", mContVModel.getContentDetailLiveData.value!!.likeCount)
        } else {
            binding.layoutContent.tvLikeCount.visibility = View.GONE
        }

        // apply() updates the in-memory value at once, so a read of this key right after sees the
        // new count before the disk write finishes.
        mContVModel.defaultPreferences.edit().putInt(
            "special_offer_iteration_content",
            mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1
        ).apply()

        CommonUtil.showSpecialOfferDialog(this@ContentDisplayActivity, 1)

        binding.tvTitle.text = mContVModel.contentTitle
        // Replaces the HTML text set in the first check with the raw viewCount; the visibility
        // decided there is left as it was.
        binding.layoutContent.tvViewCount.text = mContVModel.getContentDetailLiveData.value?.viewCount
        binding.layoutContent.tvUserName.text = mContVModel.getContentDetailLiveData.value?.userName
        if (!TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.userImage)) {
            val image = mContVModel.getContentDetailLiveData.value?.userImage!!
                .replace("http:", "https:")
                .replace(" ", "+")

            Picasso.get().load(image).noFade().transform(CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(
                binding.layoutContent.ivUserImage,
                null
            )
        }
        binding.layoutContent.layoutRating.btnSubmit.setOnClickListener { view ->
            onSubmitRatingClick(this, view)
        }

        (binding.layoutContent.layoutRating.etFeedback as EditText).addTextChangedListener(object : TextWatcher {
            // Only the button background follows the text, blue when there is any and grey when
            // cleared; the submit listener stays attached either way.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    binding.layoutContent.layoutRating.btnSubmit.background = ContextCompat.getDrawable(this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_blue_4)
                } else {
                    binding.layoutContent.layoutRating.btnSubmit.background = ContextCompat.getDrawable(this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_grey_4)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        (binding.layoutContent.layoutRating.rgRating as RadioGroup).setOnCheckedChangeListener { group, checkedId -> onRatingCheckedChanged(this, group, checkedId)}

        // The video timeline is set up only for content types "c" and "v".
        if (("c" == (mContVModel.contentType))
            || ("v" == (mContVModel.contentType))
        ) {
            setVideoTimeline()
        }
    }
    fun setupUpNext() {
        binding.layoutContent.rvUpNext.layoutManager = LinearLayoutManager(this)
        binding.layoutContent.viewUpNextMore.setOnClickListener { view -> onUpNextMoreClick(this, view) }

        val adapter =
            UpNextAdapter(this, object : ItemClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    lifecycleScope.launch {
                    }

                    // Position indexes the list the adapter was built with; this throws if
                    // upNextListResponse is null when an item is clicked.
                    val pageList = mContVModel.upNextListResponse.value!![position]

                    val bundle = Bundle()
                    bundle.putString("courseId", pageList.courseId)

                    // Paid "q" tests and "f" flashcards open the payment screen, and free ones go
                    // through their own launchers. Every other type opens a viewer:
                    // DocViewerActivity for "t" and "p", another ContentDisplayActivity for
                    // anything else.
                    if (pageList.type == "q") {
                        if (pageList.isPaid) {
                            bundle.putString("source", "Paid Test")
                            bundle.putString(
                                "loader",
                                "Locked Test \nPart of ValmeRix Infinity Package"
                            )
                            // The payment screen receives the id with a "did=" prefix, so conId 42
                            // becomes "did=42".
                            bundle.putString("id", "did=${pageList.conId}")
                            // The bundleId comes from this screen's loaded detail, not the clicked
                            // item, and throws if that detail is not loaded.
                            bundle.putInt(
                                "bundleId",
                                mContVModel.getContentDetailLiveData.value?.bundleId!!
                            )
                            val intent = Intent(
                                this@ContentDisplayActivity,
                                PaymentBaseActivity::class.java
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            // conId is passed only when the item has no guid; otherwise the id is
                            // an empty string.
                            val id = if (TextUtils.isEmpty(pageList.guid))
                                pageList.conId.toString()
                            else ""
                            r.H(
                                this@ContentDisplayActivity,
                                id,
                                pageList.subCourseId,
                                pageList.courseId,
                                "",
                                0,
                                1,
                                mContVModel.conId.toString()
                            )
                        }
                    } else if (pageList.type == "f") {
                        if (pageList.isPaid) {
                            bundle.putString("source", "Paid Flashcard")
                            bundle.putString(
                                "loader",
                                "Locked Flashcard\nPart of ValmeRix Infinity Package"
                            )
                            val intent = Intent(
                                this@ContentDisplayActivity,
                                PaymentBaseActivity::class.java
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            startActivity(
                                Intent(this@ContentDisplayActivity, com.valmerix.ui.FlashCardActivityNew::class.java)
                                    .putExtra("content_ID", mContVModel.conId.toString())
                                    .putExtra("courseId", mContVModel.getContentDetailLiveData.value?.courseId.toString())
                            )
                        }
                    } else {
                        val intent: Intent
                        if ("t".equals(pageList.type) || "p".equals(pageList.type)) {
                            intent = Intent(
                                this@ContentDisplayActivity,
                                DocViewerActivity::class.java
                            )
                        } else {
                            intent =
                                Intent(this@ContentDisplayActivity, ContentDisplayActivity::class.java)
                        }
                        bundle.putString("cntTitle", pageList.title)
                        // An item with a null conId throws here.
                        bundle.putLong("conId", pageList.conId!!)
                        bundle.putString("contentType", pageList.type)
                        // Falls back to the thumbnail when the item has no icon link.
                        if (!TextUtils.isEmpty(pageList.iconLink)) {
                            bundle.putString("content_icon_link", pageList.iconLink)
                        } else {
                            bundle.putString("content_icon_link", pageList.thumbnailLink)
                        }
                        intent.putExtras(bundle)
                        view?.let { openContentDisplayPage(intent, it) }
                    }
                }
            }, mContVModel.upNextListResponse.value)

        binding.layoutContent.rvUpNext.adapter = adapter
        // Only an explicitly empty list hides the up-next section
        if (null != mContVModel.upNextListResponse.value && mContVModel.upNextListResponse.value!!.size == 0) {
            binding.layoutContent.rvUpNext.visibility = View.GONE
            binding.layoutContent.viewUpNextMore.visibility = View.GONE
            binding.layoutContent.tvUpNextTitle.visibility = View.GONE
        } else {
            binding.layoutContent.rvUpNext.visibility = View.VISIBLE
            binding.layoutContent.viewUpNextMore.visibility = View.VISIBLE
            binding.layoutContent.tvUpNextTitle.visibility = View.VISIBLE
        }
    }

    fun sharePlayStoreLinkWithInviteCode(activity: Activity) {
        val pref = UserCacheManager(activity)
        val mSharedPref = PreferenceManager.getDefaultSharedPreferences(activity)

        // A cached coupon code is shared directly with no request. Only when it is empty is the
        // code fetched, and CouponCodeCallback then takes over.
        if (!TextUtils.isEmpty(mSharedPref.getString("user_coupon_code", ""))) {

            val linkToPlayStore = activity.getString(R.string.invite_link)
            // Appended to the invite link, so code ABC yields "...&referrer=ABC".
            val shareUrl = "&referrer=" + mSharedPref.getString(
                "user_coupon_code",
                ""
            )

            val shareBody = linkToPlayStore + shareUrl
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareBody)
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Share using"))
        } else {
            val builder = CommonParams.Builder()
            builder.add(pref.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(builder)

            val call = RestClient.getApiInterface()
                .getUserSpecificCouponCode(commonParams.map)
            call.enqueue(
                CouponCodeCallback(
                    activity,
                    commonParams.toString()
                )
            )
        }
    }

    fun showRatingLayout() {
        // Holds the conIds already rated; the rating block is hidden when this content's id is in
        // the set.
        val contentRatingList: Set<String> =
            mContVModel.defaultPreferences.getStringSet("content_rated_list", HashSet())!!
        if (contentRatingList.contains(mContVModel.conId.toString())) {
            (binding.layoutContent.layoutRating.llRating as LinearLayout).visibility = View.GONE
        } else {
            (binding.layoutContent.layoutRating.llRating as LinearLayout).visibility = View.VISIBLE
        }
    }

    fun takeAndShareScreenshot(
        linkRequestType: Int,
        link: String
    ) {
        try {
            val v1: View = window.decorView.rootView
            // The drawing cache is enabled only long enough for createBitmap to copy it, and is
            // turned off again after the watermark is added.
            v1.isDrawingCacheEnabled = true
            val bm = Bitmap.createBitmap(v1.drawingCache)

            val localBitmap = CommonUtil.addWatermark(bm)

            v1.isDrawingCacheEnabled = false
            val imageFile = File(
                externalCacheDir, "screenshot.jpeg"
            )

            // Writes the screenshot to the cache file in the background
            val thread =
                Thread {
                    CommonUtil.bitmapToFile(
                        localBitmap,
                        imageFile
                    )
                }
            thread.start()
            // The URI only feeds StorageHelper.getPath; the shared URI comes from FileProvider.
            val uri = Uri.fromFile(imageFile)
            val imagePath = StorageHelper.getPath(
                this@ContentDisplayActivity,
                uri
            )
            // When no path resolves, nothing is shared and no fallback runs.
            if (imagePath != null) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared with that authority, or getUriForFile throws.
                val imageUri = FileProvider.getUriForFile(
                    this@ContentDisplayActivity, java.io.File(
                        imagePath.toString()
                    ), applicationContext.packageName + ".provider"
                )
                Log.v(
                    "photouri",
                    imageUri.toString()
                )
                shareWithScreenshot(
                    linkRequestType,
                    link,
                    imageUri
                )

            }
        } catch (e: Throwable) {
            // Any failure while capturing or sharing falls back to sharing the link without an
            // image.
            e.printStackTrace()
            createShareIntent(linkRequestType, link)
        }
        val top =
            ((binding.layoutContent.llShare.parent.parent as View).top
                    + binding.layoutContent.llShare.top)
    }
}
