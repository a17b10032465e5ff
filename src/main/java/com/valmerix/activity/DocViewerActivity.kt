/*
 * Loads one document's detail through ContentViewModel and shows it in a WebView, with a copy in
 * the app's download folder used instead of the network url when one exists. onCreate reads the
 * extras, wires the views, logs the view and sends the detail request. The LiveData result goes to
 * showDocument, which settles documentUrl. The download button passes that url and this activity
 * to DownloadFileCoroutine on the IO dispatcher. printDownloadProgress updates the progress views
 * and opens the saved file once the whole size is reached.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.valmerix.datamodels.ContentDetail
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows one document (content types "t" and "p") that the caller names by conId or guidWithType,
 * offers the download of its file for reading offline, and opens the next document of the list
 * the caller came from (docsVideosList at position). The other extras the callers pass are sent
 * with the request (click_src, sourceType, sourceId) or handed on to the next document.
 */
class DocViewerActivity : Hilt_DocViewerActivity() {

    /**
     * Holds the request inputs set in onCreate (conId, guid, contentType, analytics, user cache)
     * and exposes the detail LiveData observed below.
     */
    private val mContVModel: ContentViewModel by viewModels()
    private lateinit var webView: WebView
    private lateinit var pbLoader: ProgressBar
    private lateinit var pbDownload: ProgressBar
    private lateinit var tvDownloadStatus: TextView
    private lateinit var tvMessage: TextView
    /**
     * Starts as the videoUrl extra and is replaced by the detail's url when that is not empty;
     * null or empty means there is nothing to show or download.
     */
    private var documentUrl: String? = null
    /**
     * File size in bytes as set through setFileSize; 0 until then.
     */
    private var downloadSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_viewer)
        // An empty Bundle is used when the intent has no extras, so every read below falls back to
        // its default.
        val extras = intent.extras ?: Bundle()
        webView = ActivityCompat.requireViewById(this, R.id.webView)
        pbLoader = ActivityCompat.requireViewById(this, R.id.pbLoader)
        pbDownload = ActivityCompat.requireViewById(this, R.id.pbDownload)
        tvDownloadStatus = ActivityCompat.requireViewById(this, R.id.tvDownloadStatus)
        tvMessage = ActivityCompat.requireViewById(this, R.id.tvMessage)

        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.userCacheManager = UserCacheManager(this)
        // Without these extras conId is 0 and guid is empty; both are still sent with the request.
        mContVModel.conId = extras.getLong("conId", 0)
        mContVModel.guid = extras.getString("guidWithType", "")
        mContVModel.contentType = extras.getString("contentType", "")
        documentUrl = extras.getString("videoUrl")

        ActivityCompat.requireViewById<TextView>(this, R.id.tvTitle).text = extras.getString("cntTitle", "")
        val hierarchy = extras.getString("hierarchy")
        if (!TextUtils.isEmpty(hierarchy)) {
            ActivityCompat.requireViewById<TextView>(this, R.id.tvHierarchy).apply { text = hierarchy; visibility = View.VISIBLE }
        }
        val iconLink = extras.getString("content_icon_link")
        if (!TextUtils.isEmpty(iconLink)) {
            Picasso.get().load(iconLink).placeholder(R.drawable.icon_doc_50dp).into(ActivityCompat.requireViewById<ImageView>(this, R.id.ivIcon))
        }
        ActivityCompat.requireViewById<View>(this, R.id.ivBack).setOnClickListener { finish() }
        ActivityCompat.requireViewById<View>(this, R.id.ivDownload).setOnClickListener { startDownload() }
        showNextDocument(extras)

        webView.webChromeClient = DocViewerChromeClient()
        // The page loader hides once the WebView finishes a page, whether remote or a saved local
        // file.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pbLoader.visibility = View.GONE
            }
        }
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        val params = Bundle()
        params.putString("click_src", extras.getString("click_src", ""))
        params.putString("click_src_name", extras.getString("click_src_name", ""))
        mContVModel.firebaseAnalytics.logEvent("DocScr_view", params)
        // This call gets the raw click_src, which can be null, unlike the empty default used in
        // the analytics bundle above.
        CommonUtil.logContentView(this, extras.getString("click_src"), mContVModel.contentType)

        // Each detail result goes to showDocument; the observer is tied to this activity's
        // lifecycle.
        mContVModel.getContentDetailLiveData.observe(this) { showDocument(it) }
        lifecycleScope.launch {
            // Runs on the main dispatcher; each parameter is added as value then key, and the
            // built map goes to the view model's getContentDetail.
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(mContVModel.conId, "conId")
            builder.add(mContVModel.guid, "guidWithType")
            builder.add(mContVModel.userCacheManager?.token, "token")
            builder.add(extras.getString("click_src", ""), "click_src")
            builder.add(extras.getInt("sourceType", 0), "sourceType")
            builder.add(extras.getString("sourceId", ""), "sourceId")
            mContVModel.getContentDetail(CommonParams(builder).map)
        }
    }

    /** The loaded detail names the file; a copy downloaded earlier is shown instead when there is one. */
    private fun showDocument(detail: ContentDetail?) {
        // The title and url from the detail replace those from the extras only when they are not
        // empty, so a partial detail keeps the caller's values.
        if (detail != null && !TextUtils.isEmpty(detail.title)) {
            ActivityCompat.requireViewById<TextView>(this, R.id.tvTitle).text = detail.title
        }
        if (detail != null && !TextUtils.isEmpty(detail.url)) {
            documentUrl = detail.url
        }
        // With no url from either source, the loader stops and the detail's message is shown, or
        // the unavailable text when the detail or its message is null.
        if (TextUtils.isEmpty(documentUrl)) {
            pbLoader.visibility = View.GONE
            tvMessage.text = detail?.message ?: getString(R.string.document_unavailable)
            tvMessage.visibility = View.VISIBLE
            return
        }
        val saved = savedFile(documentUrl!!)
        // The downloaded copy is loaded through its file uri when present; otherwise the remote
        // url.
        webView.loadUrl(if (saved.exists()) Uri.fromFile(saved).toString() else documentUrl!!)
    }

    /** Where DownloadFileCoroutine keeps the file of this url. */
    private fun savedFile(url: String): File = File(
        getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).toString()
                + "/ValmeRix/." + CommonUtil.getLastPathSegment(url).replace(".pdf", "")
    )

    private fun startDownload() {
        // Copied into a local val so the background download uses the url as it was at the tap,
        // even if showDocument replaces documentUrl meanwhile.
        val url = documentUrl
        if (TextUtils.isEmpty(url)) {
            tvDownloadStatus.setText(R.string.document_unavailable)
            tvDownloadStatus.visibility = View.VISIBLE
            return
        }
        // Progress is reset so a repeated download starts the bar from zero.
        pbDownload.progress = 0
        pbDownload.visibility = View.VISIBLE
        tvDownloadStatus.setText(R.string.downloading)
        tvDownloadStatus.visibility = View.VISIBLE
        // The download runs on the IO dispatcher inside the activity's lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) { DownloadFileCoroutine(this@DocViewerActivity, url) }
    }

    fun setFileSize(size: Int) {
        downloadSize = size
    }

    fun getFileSize(): Int = downloadSize

    /** Called from the download's thread after each block; the last block shows the saved copy. */
    fun printDownloadProgress(total: Long, fileSize: Int, file: File) {
        // All view changes happen inside runOnUiThread, since views may only be touched from the
        // main thread.
        runOnUiThread {
            // With a known size the bar is scaled to it: fileSize 2048 and total 1024 show it half
            // full.
            if (fileSize > 0) {
                pbDownload.max = fileSize
                pbDownload.progress = total.toInt()
            }
            // Completion needs a positive size; with fileSize 0 each call only shows the byte
            // count and the saved copy is not opened here.
            if (fileSize > 0 && total >= fileSize) {
                pbDownload.visibility = View.GONE
                tvDownloadStatus.setText(R.string.download_completed)
                webView.loadUrl(Uri.fromFile(file).toString())
            } else {
                tvDownloadStatus.text = getString(R.string.downloaded_bytes, total)
            }
        }
    }

    /**
     * When opened from a course list, the next free document after this one opens in its place,
     * with the caller's other extras handed on.
     */
    private fun showNextDocument(extras: Bundle) {
        val json = extras.getString("docsVideosList")
        // Only callers from a course that pass a non-empty list get a next button.
        if (!extras.getBoolean("isCalledFromCourse", false) || TextUtils.isEmpty(json)) return
        val list: List<ContentPageList> = Gson().fromJson(json, object : TypeToken<ArrayList<ContentPageList>>() {}.type)
        // A missing position gives -1, so the search starts at the list's first item.
        val position = extras.getInt("position", -1)
        // Finds the first later item that is free and of type t or p, ignoring case: from position
        // 2, with item 3 paid, item 4 of type v and item 5 free of type P, next is 5. With no
        // match the button stays hidden.
        val next = (position + 1 until list.size).firstOrNull {
            !list[it].isPaid && ("t".equals(list[it].type, true) || "p".equals(list[it].type, true))
        } ?: return
        ActivityCompat.requireViewById<TextView>(this, R.id.tvNext).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The copy keeps every extra of this screen, including the list and
                // isCalledFromCourse, so the next screen can offer its own next document.
                val bundle = Bundle(extras)
                bundle.putInt("position", next)
                bundle.putLong("conId", list[next].conId)
                bundle.putString("contentType", list[next].type)
                bundle.putString("cntTitle", list[next].title)
                // guidWithType and videoUrl belong to the current document, so they are dropped
                // and the new screen requests by conId alone.
                bundle.remove("guidWithType")
                bundle.remove("videoUrl")
                startActivity(Intent(this@DocViewerActivity, DocViewerActivity::class.java).putExtras(bundle))
                // This screen closes so that back from the next document skips it.
                finish()
            }
        }
    }
}
