/*
 * Checks that a plain launch loads the shop URL and leaves WebView contents debugging off.
 */
package de.renroro.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainActivityTest : AppHarness() {

    @Test
    fun startLoadsTheShopInTheWebView() {
        launch()
        assertEquals("https://bottleshop.example", shadowOf(webView()).lastLoadedUrl)
        // Reads the flag that RecordingWebView stores from the static setter.
        assertFalse(RecordingWebView.contentsDebuggingEnabled)
    }
}
