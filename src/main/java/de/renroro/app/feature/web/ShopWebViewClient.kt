/*
 * Follows each page load through WebView's sequence of started, errors and finished. onPageStarted
 * clears any recorded error, reports the domain and requests bridge injection. onReceivedError
 * records only the disconnected error, and onPageFinished reports either that error or its
 * resolution from the shared _error field. mailto and tel links are routed to external apps
 * instead of loading in the page.
 */
package de.renroro.app.feature.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ShopWebViewClient(
    private val callback: Callback,
): WebViewClient() {

    /**
     * Only this exact description is recorded; any other load error is ignored, and the page still
     * counts as resolved when it finishes.
     */
    private val INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"

    /**
     * This is reset on each page start, so an error from an earlier load cannot carry into the
     * next one.
     */
    private var _error: String? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        _error = null

        url?.let {
            val uri = Uri.parse(it)
            callback.onDomainChange(uri)
        }

        if (view != null) {
            // Injection is requested on every page start because each new document begins without
            // scripts injected into earlier ones.
            callback.injectAppBridge()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri: Uri? = request?.url

        // A null request gives the string "null", so it falls through to default handling.
        // Returning true stops the WebView from loading mailto/tel itself. Without an app for the
        // link, such as a dialer on a tablet, the tap does nothing.
        return if (uri.toString().startsWith("mailto:")) {
            startActivityIfHandled(view, Intent(Intent.ACTION_SENDTO, uri))
            true
        } else if (uri.toString().startsWith("tel:")) {
            startActivityIfHandled(view, Intent(Intent.ACTION_DIAL, uri))
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * ActivityNotFoundException is swallowed, so a link with no matching app is dropped silently,
     * and a null view does nothing.
     */
    private fun startActivityIfHandled(view: WebView?, intent: Intent) {
        try {
            view?.context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // For example, a load that hit net::ERR_INTERNET_DISCONNECTED calls onError with that
        // string and skips onErrorResolved. Any other load calls onErrorResolved.
        if (_error != null) {
            callback.onError(_error!!)
            return
        }

        callback.onErrorResolved()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        if (error?.description == INTERNET_DISCONNECTED) {
            _error = error.description.toString()
        }
    }

    interface Callback {
        fun onError(message: String)
        fun onErrorResolved()
        fun onDomainChange(uri: Uri)
        fun injectAppBridge()
    }
}
