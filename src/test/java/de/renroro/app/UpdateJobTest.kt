/*
 * Checks the update prompt that launch shows from the backend's version answer. An optional update
 * offers the Play Store page and can be skipped, and a required one has no skip. A failing or
 * unreachable server shows no prompt and lets the shop page load.
 */
package de.renroro.app

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class UpdateJobTest : AppHarness() {

    private fun hasText(id: Int) = shown(text(id))

    @Test
    fun suggestedUpdateOffersTheStoreAndCanBeSkipped() {
        // With the app at 307797, the version the page is told, checkVersion returns 1 because
        // 307797 < 307798. That value is the optional update. In the next test, setting
        // minimumVersion to 307798 gives 2, the required update.
        backend.newestVersion = 307798
        launch()
        waitFor { hasText(R.string.update_dialog_optional_message) }

        compose.onNodeWithText(text(R.string.update_dialog_update_btn_label)).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=de.renroro.app", store.dataString)

        compose.onNodeWithText(text(R.string.update_dialog_skip_btn_label)).performClick()
        waitFor { !hasText(R.string.update_dialog_optional_message) }
        assertEquals("https://bottleshop.example", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun requiredUpdateHasNoSkip() {
        backend.minimumVersion = 307798
        launch()
        waitFor { hasText(R.string.update_dialog_force_message) }
        compose.onNodeWithText(text(R.string.update_dialog_update_btn_label)).assertIsDisplayed()
        assertEquals(false, hasText(R.string.update_dialog_skip_btn_label))
    }

    @Test
    fun failingOrUnreachableServerLeavesTheShop() {
        backend.newestVersion = 307798
        backend.failing = true
        launch()
        // The 500 only exists once a request has arrived, so the test waits for one request and a
        // short pause before it checks that no dialog appeared.
        waitFor { backend.requestCount > 0 }
        Thread.sleep(300)
        compose.waitForIdle()
        assertEquals(false, hasText(R.string.update_dialog_optional_message))

        scenario.close()
        // After shutdown, the next launch cannot reach the server at all, which covers the
        // unreachable case.
        backend.stop()
        launch()
        assertEquals("https://bottleshop.example", shadowOf(webView()).lastLoadedUrl)
        assertEquals(false, hasText(R.string.update_dialog_optional_message))
    }
}
