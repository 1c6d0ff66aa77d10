/*
 * Drives the jobs that the page hands to the system through the bridge and the WebView's chrome
 * client on a launched activity: sharing, location with its permission and settings paths, camera
 * requests from the page, haptics and keyboard visibility. The outcomes are read from Robolectric
 * shadows (started intents, permission prompts, system services) and from the scripts the app ran
 * in the page.
 */
package de.renroro.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Vibrator
import android.provider.Settings
import android.webkit.PermissionRequest
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renroro.app.feature.location.LocationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SystemJobsTest : AppHarness() {

    /**
     * Records in answer which of grant or deny the app called; it stays null while the request is
     * still pending.
     */
    private class WebPermissionRequest : PermissionRequest() {
        var answer: String? = null
        override fun getOrigin() = android.net.Uri.parse("https://bottleshop.example")
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<out String>?) { answer = "granted" }
        override fun deny() { answer = "denied" }
    }

    @Test
    fun shareOpensAChooserWithTitleAndUrl() {
        launch()
        bridge().openShareSheet("Rotwein", "https://bottleshop.example/p/1")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real SEND intent in EXTRA_INTENT, and the title and URL travel as
        // its extras.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Rotwein", send.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("https://bottleshop.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun locationIsHandedToThePageOrAskedFor() {
        launch()
        bridge().getLocation()
        compose.waitForIdle()
        // Without the permission held, the request must prompt for fine location and for nothing
        // else.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity()).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        assertTrue(LocationHelper(activity()).shouldShowRationaleForLocationPermission(activity()))

        bridge().goToLocationSettings()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:de.renroro.app", settings.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Resuming the activity after the grant is what should lead the app to tell the page that
        // location is on.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { scripts().contains("window.appBridge.setIsLocationEnabled('true')") }

        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5
            longitude = 13.4
            time = System.currentTimeMillis()
        })
        // With GPS enabled and a fresh last-known fix, the second request must hand the
        // coordinates to the page as quoted strings.
        bridge().getLocation()
        waitFor { scripts().contains("window.appBridge.invokeLocationReceivedEvent('52.5','13.4')") }
    }

    @Test
    fun cameraRequestsAreGrantedWithThePermissionOrAskedFor() {
        launch()
        val chrome = shadowOf(webView()).webChromeClient
        val asked = WebPermissionRequest()
        chrome.onPermissionRequest(asked)
        val prompt = shadowOf(activity()).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, prompt.requestedPermissions.single())
        // The prompt's own request code routes the denial back to the page request that is still
        // waiting.
        activity().onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("denied", asked.answer)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val held = WebPermissionRequest()
        // Once the permission is held, the page request must be granted at once, with no new
        // prompt.
        chrome.onPermissionRequest(held)
        assertEquals("granted", held.answer)
    }

    @Test
    fun hapticsVibrateAndTheKeyboardReachesThePageOnceEach() {
        launch()
        bridge().onHapticFeedback()
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        // Sends IME insets with the given bottom height to the decor view; a height of 0 also
        // marks the keyboard as hidden.
        fun keyboard(height: Int) {
            val insets = WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height))
                .setVisible(WindowInsetsCompat.Type.ime(), height > 0)
                .build()
            ViewCompat.dispatchApplyWindowInsets(activity().window.decorView, insets)
            compose.waitForIdle()
        }
        keyboard(300)
        // Going from 300 to 310 only resizes a keyboard that is already visible. So only the first
        // show and the final hide may reach the page: two events, not three.
        keyboard(310)
        keyboard(0)
        val events = scripts().filter { it.startsWith("window.appBridge.invokeKeyboardVisibilityChangedEvent") }
        assertEquals(
            listOf("window.appBridge.invokeKeyboardVisibilityChangedEvent(true)", "window.appBridge.invokeKeyboardVisibilityChangedEvent(false)"),
            events
        )
    }
}
