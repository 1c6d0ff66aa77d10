/*
 * Covers the licence list, the debug list and how a back press is routed between the shop page,
 * the WebView and the system.
 */
package de.renroro.app

import android.content.ClipboardManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DrawerJobTest : AppHarness() {

    /**
     * Routes back through the activity's dispatcher, so the app's callbacks see it before the
     * default finish.
     */
    private fun back() = activity().onBackPressedDispatcher.onBackPressed()

    @Test
    fun licencesListTheShippedLibraries() {
        launch()
        bridge().onShowLicenses()
        waitFor { displayed("AboutLibraries Compose") }

        // Clicking Search closes the licence list.
        compose.onNodeWithContentDescription("Search").performClick()
        waitFor { !displayed("AboutLibraries Compose") }
    }

    @Test
    fun debugListsItsEntriesAndCopiesOne() {
        launch()
        // Opens the debug list through the view model; it must show the Airship channel, the
        // literal webshop and version values and the Firebase token, each exactly once.
        ViewModelProvider(activity())[RenroroViewModel::class.java].debugClick()
        val token = FirebaseMessaging.getInstance().token.result
        waitFor { displayed(channelId) }
        for (entry in listOf("shop.example", "20250703.1 - 307797", token)) {
            assertEquals(1, compose.onAllNodesWithText(entry).fetchSemanticsNodes().size)
        }

        // Clicking the channel id copies it to the clipboard and confirms with a toast that names
        // it.
        compose.onNodeWithText(channelId).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals(channelId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.debug_copied, channelId), ShadowToast.getTextOfLatestToast())

        back()
        waitFor { !displayed(channelId) }
    }

    @Test
    fun backGoesThroughTheShopTheWebViewOrTheSystem() {
        launch()
        // On a shop page, back goes to the page as invokeGoBackEvent; on another host with WebView
        // history it calls goBack once.
        pageStarted("https://bottleshop.example/a")
        back()
        waitFor { scripts().lastOrNull() == "window.appBridge.invokeGoBackEvent()" }

        pageStarted("https://partner.example/")
        shadowOf(webView()).setCanGoBack(true)
        back()
        waitFor { shadowOf(webView()).goBackInvocations == 1 }

        // Once the page reports it cannot go back, back reaches the system and finishes the
        // activity.
        bridge().onCanGoBackChange(false)
        compose.waitForIdle()
        assertFalse(activity().isFinishing)
        back()
        assertTrue(activity().isFinishing)
    }
}
