/*
 * Handles WebView chrome events. A new-window request is handed to an external app through
 * ACTION_VIEW, a progress report at or above 100 signals that loading finished, and every
 * permission request is passed to the Callback, which decides on it.
 */
package de.renroro.app.feature.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class ShopWebChromeClient(
    private val callback: Callback,
): WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Open links that request a new window in the default system browser
        view?.hitTestResult?.extra?.let { data ->
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                view.context.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                Log.d("Renroro", e.message.toString())
            }
            // This returns false whether or not an activity started, which tells WebView that no
            // window was created and leaves resultMsg unsent. A missing hit-test extra falls
            // through to the default handling.
            return false
        }

        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // This fires on every progress report of 100 or more, so onLoadingFinished can run several
        // times if WebView reports full progress repeatedly.
        if (newProgress >= 100) {
            callback.onLoadingFinished()
        }
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // The request is neither granted nor denied here. The callback owns it and must call grant
        // or deny, or the page's request stays pending.
        callback.onCameraPermissionRequested(request)
    }

    interface Callback {
        fun onCameraPermissionRequested(permissionRequest: PermissionRequest)
        fun onLoadingFinished()
    }
}
