/*
 * Drives the shop page from native code by evaluating JavaScript in the WebView, mostly calls on
 * window.appBridge. injectAppBridge loads a script asset and has to complete before the other
 * calls, since each of them assumes window.appBridge exists. WebView methods must be called on the
 * UI thread. trackSessionStart does its advertising-ID lookup on a background dispatcher and then
 * evaluates back on the caller's context.
 */
package de.renroro.app.feature.web

import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import de.renroro.app.model.UserEventDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WebViewController(
    private val webView: WebView
) {

    companion object {
        private const val TAG = "WebViewController"
    }

    fun injectAppBridge() {
        injectJavaScriptAsset(webView, "js/AppBridge.js") {
            webView.evaluateJavascript("window.appBridge !== undefined && window.appBridge !== null") { isAppBridgeInitialized ->
                Log.i(javaClass.simpleName, "AppBridge initialized: $isAppBridgeInitialized")
                // The result is the JSON text of the expression, "true" or "false", which is why
                // toBoolean reads it correctly.
                if (isAppBridgeInitialized.toBoolean()) {
                    webView.evaluateJavascript("window.appBridge.appVersion = 307797", null)
                    webView.evaluateJavascript("window.appBridge.osVersion = ${Build.VERSION.SDK_INT}", null)
                } else {
                    // If the bridge is missing, the whole asset is injected again. There is no
                    // retry limit, so this repeats as long as the script leaves window.appBridge
                    // undefined.
                    injectAppBridge()
                }
            }
        }
    }

    fun setLocation(latitude: Double, longitude: Double) {
        // Coordinates are sent as quoted strings: 52.5 and 13.4 become
        // invokeLocationReceivedEvent('52.5','13.4').
        val code = "window.appBridge.invokeLocationReceivedEvent('${latitude}','${longitude}')"
        webView.evaluateJavascript(code, null)
    }

    fun setIsLocationEnabled(isEnabled: Boolean) {
        // The flag arrives in the page as the string 'true' or 'false', not as a boolean.
        val code = "window.appBridge.setIsLocationEnabled('${isEnabled}')"
        webView.evaluateJavascript(code, null)
    }

    fun reload() {
        webView.reload()
    }

    fun navigate(destination: UserEventDestination) {
        val code = "window.appBridge.invokeUserEvent(${destination.id})"
        webView.evaluateJavascript(code, null)
    }

    fun openDeeplink(link: String) {
        // JSONObject.quote wraps the link in double quotes and escapes quotes and backslashes, so
        // it forms a valid JavaScript string literal.
        val code = "window.appBridge.invokeLink(${JSONObject.quote(link)})"
        webView.evaluateJavascript(code, null)
    }

    fun navigateBackInWebShop() {
        val code = "window.appBridge.invokeGoBackEvent()"
        webView.evaluateJavascript(code, null)
    }

    suspend fun trackSessionStart(previousAppVersion: String) {
        // getAdvertisingIdInfo blocks and throws on the main thread, so it runs on
        // Dispatchers.Default. Any exception there yields null, which becomes the empty string.
        val advertisingID = withContext(Dispatchers.Default) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(webView.context)
            } catch (e: Exception) {
                Log.w(TAG, "Error while receiving the AAID", e)
                null
            }
        }?.id ?: ""

        Log.d(TAG, "Advertising ID: $advertisingID")

        // After withContext the coroutine is back on the caller's dispatcher, which must be the
        // main thread for evaluateJavascript. When the lookup failed, the ID is sent as "".
        val code = "window.appBridge.setSessionStart(\"${advertisingID}\", \"$previousAppVersion\")"
        webView.evaluateJavascript(code, null)
    }

    fun navigateWebViewBack() {
        // This uses the WebView's native history, unlike navigateBackInWebShop, which asks the
        // page to go back.
        webView.goBack()
    }

    fun resolveUserRatingPromise(shouldShowRating: Boolean) {
        val code = "window.appBridge.resolveUserRatingPromise($shouldShowRating)"
        webView.evaluateJavascript(code, null)
    }

    fun rejectUserRatingPromise(message: String) {
        val code = "window.appBridge.rejectUserRatingPromise(${JSONObject.quote(message)})"
        webView.evaluateJavascript(code, null)
    }

    fun onKeyboardVisibilityChanged(isKeyboardOpen: Boolean) {
        val code = "window.appBridge.invokeKeyboardVisibilityChangedEvent(${isKeyboardOpen})"
        webView.evaluateJavascript(code, null)
    }


    private fun injectJavaScriptAsset(
        view: WebView,
        assetFileName: String,
        resultCallback: (String) -> Unit
    ) {
        // If the context or assets are null, there is no text, so the method returns without
        // evaluating and resultCallback never fires. A missing asset file makes open throw to the
        // caller.
        view.context?.assets?.open(assetFileName)?.bufferedReader().use {
            val javaScript = it?.readText() ?: return
            view.evaluateJavascript(javaScript) {
                resultCallback.invoke(it)
            }
        }
    }

}
