/*
 * Exposes methods that page JavaScript in the WebView can call, and forwards each one to a
 * ShopCallback supplied by the host. Most methods pass their arguments through unchanged.
 * onCanGoBackChange inverts its flag, and onCurrentDestinationChange maps an integer id onto a
 * UserEventDestination. Methods marked @JavascriptInterface are invoked by WebView on a background
 * thread rather than the UI thread, so every callback method runs there too.
 */
package de.renroro.app.feature.web

import android.util.Log
import android.webkit.JavascriptInterface
import de.renroro.app.model.UserEventDestination

class ShopJavaScriptInterface(
    private val callback: ShopCallback,
) {

    @JavascriptInterface
    fun onBasketItemCountChange(count: Int) {
        callback.onBasketItemCountChange(count)
    }

    @JavascriptInterface
    fun onUserInfoChange(externalGuid: String?) {
        callback.onUserInfoChange(externalGuid)
    }

    @JavascriptInterface
    fun openShareSheet(title: String, url: String) {
        callback.openShareSheet(title, url)
    }

    @JavascriptInterface
    fun getLocation() {
        callback.getLocation()
    }

    @JavascriptInterface
    fun goToLocationSettings() {
        callback.goToLocationSettings()
    }

    @JavascriptInterface
    fun onBurgerMenuChanged(isOpened: Boolean) {
        callback.onBurgerMenuChanged(isOpened)
    }

    @JavascriptInterface
    fun onAppBarVisibilityChanged(isVisible: Boolean) {
        callback.onAppBarVisibilityChanged(isVisible)
    }

    @JavascriptInterface
    fun onCanGoBackChange(canGoBack: Boolean) {
        // The page reports whether it can go back, but the callback expects whether the web back
        // stack is empty, so the flag is negated: canGoBack false becomes isWebBackStackEmpty
        // true.
        callback.onWebBackStackSizeChange(!canGoBack)
    }

    @JavascriptInterface
    fun onShowLicenses() {
        callback.onShowLicenses()
    }

    @JavascriptInterface
    fun onHapticFeedback() {
        callback.onHapticFeedback()
    }

    @JavascriptInterface
    fun onShowRating() {
        callback.onShowRating()
    }

    @JavascriptInterface
    fun onCurrentDestinationChange(destination: Int) {
        // This is a linear search over the enum by id. If several values share an id, the first in
        // declaration order wins, and no match gives null.
        val convertedDestination = UserEventDestination.values().find { it.id == destination }
        if (convertedDestination != null) {
            callback.onCurrentDestinationChange(convertedDestination)
        } else {
            // An unknown id is only logged and not forwarded, so the callback never receives a
            // null destination.
            Log.w("ShopJavaScriptInterface", "Failed to convert destination: $destination")
        }
    }

    @JavascriptInterface
    fun onShowPushSettings() {
        callback.onShowPushSettings()
    }

    interface ShopCallback {
        fun onBasketItemCountChange(count: Int)
        fun onUserInfoChange(guid: String?)
        fun onBurgerMenuChanged(isOpened: Boolean)
        fun openShareSheet(title: String, url: String)
        fun getLocation()
        fun goToLocationSettings()
        fun onShowLicenses()
        fun onWebBackStackSizeChange(isWebBackStackEmpty: Boolean)
        fun onHapticFeedback()
        fun onAppBarVisibilityChanged(isVisible: Boolean)
        fun onShowRating()
        fun onCurrentDestinationChange(destination: UserEventDestination)
        fun onShowPushSettings()
    }
}
