/*
 * Covers the rating dialog the page asks for, what each answer sends to the backend and the page,
 * and when the ask is rejected.
 */
package de.renroro.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.play.core.review.ReviewManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RatingJobTest : AppHarness() {

    /**
     * Launches and logs the user in, waiting until the backend binds the channel to that user.
     */
    private fun loggedIn(user: String) {
        launch()
        bridge().onUserInfoChange(user)
        waitFor { backend.tokenUsers[channelId] == user }
    }

    private fun ratingShown() = displayed(text(R.string.rate_dialog_title))

    private fun answer(button: Int) {
        compose.onNodeWithText(text(button)).performClick()
        waitFor { !ratingShown() }
    }

    @Test
    fun yesStartsTheReviewFlowAndSendsConsent() {
        loggedIn("user-1")
        val flows = ReviewManager.launchedFlows.get()

        bridge().onShowRating()
        waitFor { ratingShown() }
        // The promise resolves true as soon as the dialog shows, before any answer.
        assertEquals("window.appBridge.resolveUserRatingPromise(true)", scripts().last())

        // Yes stores consent 1 and starts exactly one more review flow.
        answer(R.string.rate_dialog_yes)
        waitFor { backend.ratingConsents["user-1"] == 1 }
        assertEquals(flows + 1, ReviewManager.launchedFlows.get())
    }

    @Test
    fun laterAsksAgainAndNoResolvesTheNextAskFalse() {
        loggedIn("user-2")
        // Not yet stores consent 3 and no stores 2; after no, the next ask resolves false.
        for ((button, consent) in listOf(R.string.rate_dialog_not_yet to 3, R.string.rate_dialog_no to 2)) {
            bridge().onShowRating()
            waitFor { ratingShown() }
            answer(button)
            waitFor { backend.ratingConsents["user-2"] == consent }
        }

        bridge().onShowRating()
        waitFor { scripts().last() == "window.appBridge.resolveUserRatingPromise(false)" }
    }

    @Test
    fun noUserOrAServerErrorRejects() {
        launch()
        bridge().onShowRating()
        // Without a logged-in user the ask is rejected with API Error; with a user but a failing
        // server it is rejected again, giving two rejections in all.
        waitFor { scripts().lastOrNull() == "window.appBridge.rejectUserRatingPromise(\"API Error\")" }

        bridge().onUserInfoChange("user-4")
        waitFor { backend.tokenUsers[channelId] == "user-4" }
        backend.failing = true
        bridge().onShowRating()
        waitFor { scripts().count { it == "window.appBridge.rejectUserRatingPromise(\"API Error\")" } == 2 }
    }
}
