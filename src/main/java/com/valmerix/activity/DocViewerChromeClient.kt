/*
 * Chrome client for the document viewer WebView: permission requests are left unanswered, and
 * before-unload dialogs are logged and then handed to the default handling.
 */
package com.valmerix.activity

import android.util.Log
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class DocViewerChromeClient : WebChromeClient() {
    // Permission requests are intentionally left unanswered.
    override fun onPermissionRequest(request: PermissionRequest) {
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Log.e("yy", "jsbefore_" + result)
        // Returning the superclass result leaves the dialog handling to the default
        // WebChromeClient behaviour.
        return super.onJsBeforeUnload(view, url, message, result)
    }
}
