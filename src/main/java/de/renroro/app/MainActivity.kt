/*
 * Hosts the app's Compose UI and picks the normal app, a suggested-update screen or a
 * required-update screen from the view model's update type. It keeps the system splash screen up
 * until one of those is ready. Camera requests from web content go through the Android runtime
 * permission flow, and the pending request is stored so the launcher result can answer it. Between
 * onStart and onStop a network callback forwards connect and lose events to the view model, and
 * each resume reports the location permission state. A view intent carrying a URI at creation is
 * handed to the view model as a deeplink.
 */
package de.renroro.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.PermissionRequest
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.urbanairship.UAirship
import dagger.hilt.android.AndroidEntryPoint
import de.renroro.app.feature.location.LocationHelper
import de.renroro.app.feature.update.RequiredUpdateScreen
import de.renroro.app.feature.update.SuggestedUpdateScreen
import de.renroro.app.model.UpdateType
import de.renroro.app.model.networking.WebViewNetworkCallback
import de.renroro.app.ui.theme.RenroroTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), WebViewNetworkCallback.Callback {

    val viewModel: MainViewModel by viewModels()
    private val networkCallback = WebViewNetworkCallback(this)
    /**
     * Asks for an internet-capable network over Wi-Fi or cellular; onStart passes this request to
     * requestNetwork together with the callback.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    /**
     * Holds the web request between checkCameraPermission and the launcher result; each new
     * request overwrites the previous one.
     */
    private var cameraPermissionRequest: PermissionRequest? = null

    private val requestCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Grants the same resources the web content asked for, read back from the stored
            // request.
            cameraPermissionRequest?.grant(cameraPermissionRequest?.resources)
            Log.d("CameraPermission: ", "Granted")
        } else {
            cameraPermissionRequest?.deny()
            Log.d("CameraPermission: ", "Denied")
        }
    }

    /**
     * Camera access that is already granted is granted at once. If the system says a rationale
     * should be shown, the web request is denied without prompting. Otherwise the runtime prompt
     * opens and the launcher callback answers later.
     */
    fun checkCameraPermission(request: PermissionRequest) {
        cameraPermissionRequest = request
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            request.grant(request.resources)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            request.deny()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        UAirship.shared().pushManager.userNotificationsEnabled = true

        // The splash screen's keep-on-screen condition reads this flag, and setting it false lets
        // the splash screen dismiss. The condition is only installed on Android 12 and later.
        var keepSplashScreen = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen().setKeepOnScreenCondition { keepSplashScreen }
        }
        setContent {
            RenroroTheme {
                when (viewModel.updateType.collectAsState().value) {
                    UpdateType.None -> {
                        RenroroApp(
                            onCameraPermissionRequestedCallback = { request -> checkCameraPermission(request) },
                            onInitialLoaded = {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // After the initial load, the splash screen stays for another
                                    // 300 ms before it is released.
                                    keepSplashScreen = false
                                }, 300L)
                            }
                        )
                    }
                    UpdateType.Suggested -> {
                        // Update screens release the splash screen at once because nothing loads
                        // behind them.
                        keepSplashScreen = false
                        SuggestedUpdateScreen(
                            onSkipClicked = { viewModel.skipUpdate() }
                        )
                    }
                    UpdateType.Required -> {
                        keepSplashScreen = false
                        RequiredUpdateScreen()
                    }
                }
            }
        }

        super.onCreate(savedInstanceState)
        viewModel.deleteOutdatedSplashScreens()
        viewModel.downloadMissingSplashScreens()
        navigateIfDeeplink()
    }

    override fun onResume() {
        super.onResume()
        val isLocationPermissionGranted = LocationHelper(this).isLocationPermissionGranted()
        viewModel.updateLocationPermissionState(isLocationPermissionGranted)
    }

    override fun onStart() {
        super.onStart()
        viewModel.checkForUpdate()
        viewModel.checkInternetConnection()
        // Pairs with the unregister in onStop, so the callback is registered only while the
        // activity is started.
        getSystemService(ConnectivityManager::class.java)
            ?.requestNetwork(networkRequest, networkCallback)
    }

    override fun onStop() {
        super.onStop()
        getSystemService(ConnectivityManager::class.java)
            ?.unregisterNetworkCallback(networkCallback)
    }

    override fun onConnectionEstablished() {
        viewModel.onConnectionEstablished()
    }

    override fun onConnectionLost() {
        viewModel.onConnectionLost()
    }

    private fun navigateIfDeeplink() {
        val data = intent.data
        // Only view intents that carry a URI count, and the URI reaches the view model as a
        // string.
        if (intent.action == Intent.ACTION_VIEW && data != null) {
            viewModel.setDeeplink(data.toString())
        }
    }
}
