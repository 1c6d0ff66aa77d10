/*
 * Checks that user changes from the page reach both the backend's channel-to-user table and the
 * view model's login flag.
 */
package de.renroro.app

import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountJobTest : AppHarness() {

    @Test
    fun loginAndLogoutFromThePageRegisterTheChannel() {
        val appModel = ViewModelProvider(launch())[RenroroViewModel::class.java]

        // Logging in binds the Airship channel to the user on the backend.
        bridge().onUserInfoChange("user-1")
        waitFor { backend.tokenUsers[channelId] == "user-1" }
        assertTrue(appModel.isLoggedIn.value)

        // A null user resets the binding to an empty string and logs out.
        bridge().onUserInfoChange(null)
        waitFor { backend.tokenUsers[channelId] == "" }
        assertFalse(appModel.isLoggedIn.value)
    }
}
