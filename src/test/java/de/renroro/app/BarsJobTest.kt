/*
 * Drives the bottom tab bar, its basket badge and the top bar, both through the page bridge and by
 * clicking, and checks what the app shows and which scripts it sends back to the page.
 */
package de.renroro.app

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BarsJobTest : AppHarness() {

    @Before
    fun openShop() {
        launch()
        // Each test starts with a shop-host page loading.
        pageStarted("https://bottleshop.example/")
    }

    /**
     * A count of 3 shows as badge text; 0 removes the badge instead of showing 0.
     */
    @Test
    fun basketCountShowsOnTheBadgeAndZeroHidesIt() {
        bridge().onBasketItemCountChange(3)
        waitFor { shown("3") }
        bridge().onBasketItemCountChange(0)
        waitFor { !shown("3") }
        assertTrue(!shown("0"))
    }

    @Test
    fun tabsSendTheirDestinationAndFollowThePage() {
        // Clicking the search tab must send user event 2 to the page.
        compose.onNodeWithText(text(R.string.title_search)).performClick()
        waitFor { scripts().lastOrNull() == "window.appBridge.invokeUserEvent(2)" }

        // Page destination 5 selects the cart tab; an unknown destination such as 99 leaves the
        // last selection in place.
        bridge().onCurrentDestinationChange(5)
        compose.waitForIdle()
        compose.onNodeWithText(text(R.string.title_cart)).assertIsSelected()
        compose.onNodeWithText(text(R.string.title_search)).assertIsNotSelected()

        bridge().onCurrentDestinationChange(99)
        compose.waitForIdle()
        compose.onNodeWithText(text(R.string.title_cart)).assertIsSelected()
    }

    @Test
    fun topBarFollowsThePageAndSendsItsDestinations() {
        // Opening the burger menu from the page swaps in the icon described as menu open; clicking
        // it sends event 12, and clicking the logo sends event 0.
        bridge().onBurgerMenuChanged(true)
        waitFor { compose.onAllNodesWithContentDescription("menu open").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("menu open").performClick()
        waitFor { scripts().lastOrNull() == "window.appBridge.invokeUserEvent(12)" }
        compose.onNodeWithContentDescription("renroro logo").performClick()
        waitFor { scripts().lastOrNull() == "window.appBridge.invokeUserEvent(0)" }

        // A long press on the logo opens the debug list.
        compose.onNodeWithContentDescription("renroro logo").performTouchInput { longClick() }
        waitFor { shown(text(R.string.debug_title_airship_token)) }

        // Hiding the app bar removes both the logo and the menu icon.
        bridge().onAppBarVisibilityChanged(false)
        waitFor { compose.onAllNodesWithContentDescription("renroro logo").fetchSemanticsNodes().isEmpty() }
        assertEquals(0, compose.onAllNodesWithContentDescription("menu open").fetchSemanticsNodes().size)
    }
}
