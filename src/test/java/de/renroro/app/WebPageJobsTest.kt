/*
 * Exercises what the app does around its WebView by calling the WebView client, the chrome client
 * and the download listener directly and reading Robolectric shadows. It covers page starts inside
 * and outside the shop, deep links from an intent and from a push, load errors and network
 * recovery, downloads, and mail, phone and new-window links. The scripts the app evaluates in the
 * page serve as the main evidence.
 */
package de.renroro.app

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(AndroidJUnit4::class)
class WebPageJobsTest : AppHarness() {

    /**
     * The bars count as shown only when both the logo and the cart title are present.
     */
    private fun barsShown() = compose.onAllNodesWithContentDescription("renroro logo").fetchSemanticsNodes().isNotEmpty() &&
        shown(text(R.string.title_cart))

    /**
     * A main-frame GET with a user gesture, which is all the client callbacks here read.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun shopPageStartShowsBarsInjectsTheBridgeAndTracksTheSession() {
        launch()
        val stored = File(app.filesDir, "datastore/tracking.preferences_pb")
        pageStarted("https://other.example/")
        assertFalse(barsShown())

        pageStarted("https://www.bottleshop.example/angebote")
        assertTrue(barsShown())
        val recorded = Shadow.extract<RecordingWebView>(webView()).scripts
        val bridgeJs = app.assets.open("js/AppBridge.js").bufferedReader().readText()
        // The injection callbacks are answered by hand: the bridge script yields null, and the
        // check for window.appBridge reports true. Only after that must the app set the app and OS
        // versions in the page.
        recorded.last { it.first == bridgeJs }.second!!.onReceiveValue("null")
        recorded.last { it.first.startsWith("window.appBridge !== undefined") }.second!!.onReceiveValue("true")
        assertTrue(scripts().contains("window.appBridge.appVersion = 307797"))
        assertTrue(scripts().contains("window.appBridge.osVersion = 35"))
        // The tracking preferences file must be written before setSessionStart is expected in the
        // page.
        waitFor { stored.exists() }
        assertTrue(scripts().contains("window.appBridge.setSessionStart(\"\", \"307797\")"))
    }

    @Test
    fun deepLinksReachThePage() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://bottleshop.example/p/42")).setClass(app, MainActivity::class.java))
        assertEquals("https://bottleshop.example/p/42", shadowOf(webView()).lastLoadedUrl)

        com.urbanairship.UAirship.shared().deepLinkListener.onDeepLinkReceived("https://bottleshop.example/p/7")
        // The link reaches the page JSON-escaped, so every slash is preceded by a backslash.
        waitFor { scripts().contains("window.appBridge.invokeLink(\"https:\\/\\/bottleshop.example\\/p\\/7\")") }
    }

    @Test
    fun lostConnectionShowsTheErrorUntilAGoodLoadAndReloadsWhenBack() {
        launch()
        val client = shadowOf(webView()).webViewClient
        // A host lookup error on the main frame, followed by a finished load, must put the error
        // description itself on screen.
        client.onReceivedError(webView(), request("https://bottleshop.example/"), object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        })
        client.onPageFinished(webView(), "https://bottleshop.example/")
        waitFor { shown("net::ERR_INTERNET_DISCONNECTED") }

        // A fresh start and finish of the same URL counts as a good load and must clear the error
        // screen.
        pageStarted("https://bottleshop.example/")
        client.onPageFinished(webView(), "https://bottleshop.example/")
        waitFor { !shown(text(R.string.webview_error_title)) }

        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val callback = shadowOf(connectivity).networkCallbacks.single()
        val reloads = shadowOf(webView()).reloadInvocations
        // A loss followed by the network's return must cause exactly one reload.
        callback.onLost(connectivity.activeNetwork!!)
        callback.onAvailable(connectivity.activeNetwork!!)
        waitFor { shadowOf(webView()).reloadInvocations == reloads + 1 }
    }

    @Test
    fun downloadsAreEnqueuedWithTheFileNameAndCookies() {
        launch()
        val url = "https://bottleshop.example/rechnung?id=1"
        CookieManager.getInstance().setCookie(url, "session=abc")
        // The header's file name carries a ../x/ prefix; only the last segment, report.pdf, may
        // become the destination name. The page's cookie must go along as a Cookie header.
        shadowOf(webView()).downloadListener.onDownloadStart(
            url, "agent", "attachment; filename=\"../x/report.pdf\"", "application/pdf", 10
        )

        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(manager.getRequest(manager.requestCount - 1L))
        assertEquals("session=abc", request.requestHeaders.single { it.first == "Cookie" }.second)
        assertEquals("report.pdf", request.destination.lastPathSegment)
    }

    @Test
    fun mailAndPhoneLinksStartTheirAppsAndNewWindowsOpenTheBrowser() {
        launch()
        val client = shadowOf(webView()).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView(), request("mailto:service@bottleshop.example")))
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(webView(), request("tel:0301234")))
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        // A shop link is left to the WebView, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(webView(), request("https://bottleshop.example/a")))
        // With activity checking on, the dial intent resolves to nothing and its start fails. The
        // link must still count as handled, so the app may not let that failure escape.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView(), request("tel:0301234")))
        shadowOf(app).checkActivities(false)

        shadowOf(webView()).setHitTestResult(
            org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://partner.example/")
        )
        // The target URL comes from the hit test result and must open in an outside VIEW intent.
        // Returning false means the WebView creates no window of its own.
        assertFalse(shadowOf(webView()).webChromeClient.onCreateWindow(webView(), false, true, null))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://partner.example/", browser.dataString)
    }
}
