/*
 * WebView chrome client that logs before-unload events and leaves web-content permission requests
 * without an answer.
 */
package com.valmerix.activity

import android.util.Log
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class ContentWebChromeClient : WebChromeClient() {

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Log.e("yy", "jsbefore_$result")
        // The superclass supplies the return value, so unload prompts behave as they do by
        // default.
        return super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Permission requests from web content are neither granted nor denied.
    }
}
