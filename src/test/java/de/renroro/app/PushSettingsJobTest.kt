/*
 * Checks the push settings screen that the page opens: it shows the server's flags for the
 * channel, stores a flipped switch, and shows an error text when the server fails.
 */
package de.renroro.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PushSettingsJobTest : AppHarness() {

    @Test
    fun pageOpensPushSettingsWithTheServersFlagsAndAFlipIsStored() {
        // Seeded as true to false, the first switch shows off and the second on; flipping the
        // first must store true to true.
        backend.pushSettings[channelId] = true to false
        launch()

        bridge().onShowPushSettings()
        // Two enabled switches mean the settings have loaded.
        waitFor { compose.onAllNodes(isToggleable().and(androidx.compose.ui.test.isEnabled())).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText(text(R.string.push_title_delivery_state_push)).assertIsDisplayed()
        val switches = compose.onAllNodes(isToggleable())
        switches[0].assertIsOff()
        switches[1].assertIsOn()

        switches[0].performClick()
        waitFor { backend.pushSettings[channelId] == (true to true) }
    }

    @Test
    fun failingServerShowsTheErrorText() {
        backend.failing = true
        launch()

        bridge().onShowPushSettings()
        waitFor { displayed(text(R.string.push_error_loading_prefs)) }
    }
}
