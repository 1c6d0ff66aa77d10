package de.renroro.app

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.UAirship
import de.renroro.app.data.TrackingDataSource
import de.renroro.app.feature.web.ShopJavaScriptInterface
import de.renroro.backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView, keeping every script that the app hands it with its callback. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val scripts = mutableListOf<Pair<String, ValueCallback<String>?>>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        scripts += script to callback
    }

    companion object {
        /** What the application last set; Robolectric's WebView keeps no such state. */
        var contentsDebuggingEnabled = false

        @Implementation(methodName = "setWebContentsDebuggingEnabled") @JvmStatic
        fun recordWebContentsDebugging(enabled: Boolean) {
            contentsDebuggingEnabled = enabled
        }
    }
}

/**
 * Starts the backend stand-in and then MainActivity as the system does, and reaches the parts that
 * the page and the system talk to.
 */
@Config(shadows = [RecordingWebView::class])
abstract class AppHarness {
    @get:Rule val compose = createEmptyComposeRule()

    val backend = BackendStandIn()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val channelId: String get() = UAirship.shared().channel.id
    lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun startBackend() = backend.start()

    /** Robolectric gives each test a new application; the data source must not keep the last one's. */
    @Before fun forgetTrackingDataSource() =
        TrackingDataSource::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @After fun stopBackend() = backend.stop()

    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        scenario = ActivityScenario.launch(intent)
        compose.waitForIdle()
        return activity()
    }

    fun activity(): MainActivity {
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        return activity
    }

    fun webView(): WebView = findWebView(activity().window.decorView)!!

    fun bridge() = shadowOf(webView()).getJavascriptInterface("ShopJavaScriptInterface") as ShopJavaScriptInterface

    fun scripts(): List<String> = Shadow.extract<RecordingWebView>(webView()).scripts.map { it.first }

    /** A page of [url] starts loading, as the WebView reports it. */
    fun pageStarted(url: String) {
        shadowOf(webView()).webViewClient.onPageStarted(webView(), url, null)
        compose.waitForIdle()
    }

    fun text(id: Int): String = app.getString(id)

    /** Whether the screen holds a node with [text]. */
    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Whether a node with [text] lies inside the window. */
    fun displayed(text: String) = shown(text) && compose.onNodeWithText(text).isDisplayed()

    /** Lets the app run, network replies included, until [condition] holds; fails after ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            compose.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Condition not met within ten seconds " + compose.onRoot().printToString(9) }
            Thread.sleep(20)
        }
    }
}

fun findWebView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
    else -> null
}
