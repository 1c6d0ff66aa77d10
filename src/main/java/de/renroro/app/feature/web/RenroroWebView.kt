/*
 * Hosts the shop's web pages in a Compose screen by embedding an Android WebView and wiring it to
 * RenroroWebViewModel. The composable collects the model's state flows and gives the model
 * callbacks for haptics, sharing, camera permission, location and settings. It then builds the
 * WebView once, setting its clients, JavaScript bridge, download handling and settings before
 * loading the deeplink. Downloads get their file name from the Content-Disposition helpers below.
 * A back press closes the drawer first, otherwise it navigates back inside or outside the shop
 * domain, and a model error message puts a connection-lost view over the page.
 */
package de.renroro.app.feature.web

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import de.renroro.app.MainViewModel
import de.renroro.app.R
import de.renroro.app.feature.location.LocationHelper
import de.renroro.app.ui.extensions.vibrate
import de.renroro.app.ui.extensions.vibrateStrong
import de.renroro.app.ui.theme.PaddingL
import de.renroro.app.ui.theme.PaddingXL
import de.renroro.app.ui.theme.PaddingXXL
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The body runs on every recomposition, but the factory block runs only when AndroidView first
 * creates the WebView, so settings made there are not reapplied.
 */
@Composable
fun RenroroWebView(
    mainViewModel: MainViewModel,
    model: RenroroWebViewModel = viewModel(),
    isDrawerOpen: Boolean,
    onCloseDrawer: () -> Unit,
    onAppBarVisibilityChangeCallback: (Boolean) -> Unit,
    onCameraPermissionRequestedCallback: (PermissionRequest) -> Unit,
    kbState: MutableStateFlow<Boolean>
) {
    // Read only once, inside the factory, so a later deeplink value does not reload the page.
    val deeplink = model.deeplink.collectAsState()
    val errorMessage = model.errorMessage.collectAsState()
    val isInRenroroDomain = model.isInRenroroDomain.collectAsState()
    val context = LocalContext.current
    val isWebBackStackEmpty = model.isWebBackStackEmpty.collectAsState()
    // Reassigned on every recomposition, so the model always holds the latest callback and
    // context.
    model.appBarVisibilityCallback = onAppBarVisibilityChangeCallback
    model.gotoLocationSettingsCallback = {
        context.let(::LocationHelper).goToLocationSettings(
            context
        )
    }

    val isLocationGranted = mainViewModel.isLocationGranted.collectAsState()
    // Keyed on the boolean, so the model is told on first composition and again only when the
    // grant state changes.
    LaunchedEffect(isLocationGranted.value) {
        model.updateLocationPermissionState(isLocationGranted.value)
    }

    // Collection restarts only if a different flow instance is passed, and it is cancelled when
    // the composable leaves the composition.
    LaunchedEffect(kbState) {
        kbState.collect { model.onKeyboardVisiblityChanged(it) }
    }

    val view = LocalView.current

    Box {
        // There is no update block, so later state changes reach the WebView only through model
        // callbacks and the controller.
        AndroidView(
            factory = { webViewContext ->
                WebView(webViewContext).also { webView ->
                    model.hapticFeedbackCallback = { isStrong ->
                        if (isStrong) {
                            view.vibrateStrong()
                        } else {
                            view.vibrate()
                        }
                    }

                    model.openShareCallback = { title, url ->
                        shareUrl(webViewContext, title, url)
                    }

                    // Passes the page's camera PermissionRequest to the caller, which decides
                    // whether to grant it.
                    model.cameraPermissionRequested =
                        object : RenroroWebViewModel.PermissionRequested {
                            override fun onPermisssionRequested(permissionRequest: PermissionRequest) {
                                onCameraPermissionRequestedCallback(permissionRequest)
                            }
                        }

                    // The callbacks below and the BackHandler reach the WebView through this
                    // nullable property, so their calls do nothing until the factory has run.
                    model.webViewController = WebViewController(webView)

                    // Checks the permission afresh on each call rather than using the collected
                    // isLocationGranted value, then reports it to the page.
                    model.isLocationEnabledCallback = {
                        val isGranted =
                            context.applicationContext.let(::LocationHelper).isLocationPermissionGranted()
                        model.webViewController?.setIsLocationEnabled(isGranted)
                    }
                    // When permission is granted, fetches one fix and hands it to the model; a
                    // null location is dropped, so the page gets no answer. Otherwise it asks for
                    // fine location with request code 0, only if the context is a
                    // ComponentActivity, and does not retry the fetch itself.
                    model.getLocationCallback = {
                        if (context.applicationContext.let(::LocationHelper)
                                .isLocationPermissionGranted()
                        ) {
                            getLocation(context) { location ->
                                location?.let {
                                    model.setLocation(
                                        it
                                    )
                                }
                            }
                        } else {
                            if (context is ComponentActivity) {
                                ActivityCompat.requestPermissions(
                                    context,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    0
                                )
                            }
                        }
                    }

                    webView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The chrome client, web client and JavaScript bridge all share this same
                    // model instance.
                    webView.webChromeClient = ShopWebChromeClient(model)
                    webView.webViewClient = ShopWebViewClient(model)
                    webView.isHorizontalScrollBarEnabled = false
                    // Exposes the bridge object to script on every loaded page under the name
                    // ShopJavaScriptInterface.
                    webView.addJavascriptInterface(
                        ShopJavaScriptInterface(model),
                        "ShopJavaScriptInterface"
                    )

                    // Returning true consumes the long click, so the WebView's default long-press
                    // handling does not start.
                    webView.setOnLongClickListener { true }
                    // For example, a header of attachment; filename="report.pdf" saves report.pdf
                    // in the app's external Downloads folder. A header whose name reduces to
                    // nothing, or no header at all, falls back to URLUtil.guessFileName.
                    webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
                        val request = DownloadManager.Request(url.toUri()).apply {
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // Extract filename from Content-Disposition header or fallback to default
                            var fileName = toDownloadFileName(extractFileNameFromContentDisposition(contentDisposition))
                                ?: URLUtil.guessFileName(url, contentDisposition, mimeType)
                            setDestinationInExternalFilesDir(
                                webViewContext,
                                Environment.DIRECTORY_DOWNLOADS,
                                fileName
                            )
                            // DownloadManager sends its own HTTP request, so the WebView's cookies
                            // for this URL are copied over. A null result means no cookies are
                            // set, and then the header is skipped.
                            val cookie = CookieManager.getInstance().getCookie(url)
                            cookie?.let {
                                addRequestHeader("Cookie", it)
                            }
                        }

                        // Get DownloadManager and enqueue the download
                        ContextCompat.getSystemService(webViewContext, DownloadManager::class.java)!!
                            .enqueue(request)
                    }

                    webView.settings.also {
                        it.javaScriptEnabled = true
                        // video playback without a user gesture
                        it.mediaPlaybackRequiresUserGesture = false
                        it.domStorageEnabled = true
                        // append current user agent with additional information
                        (it.userAgentString ?: "")
                            .let { userAgent -> it.userAgentString = "${userAgent}renroro App Android 307797 Chrome" }

                        // With this on, window.open and target=_blank links go to the chrome
                        // client's onCreateWindow instead of loading in place.
                        it.setSupportMultipleWindows(true)
                    }
                    webView.loadUrl(deeplink.value)

                    // Runs once per WebView creation, after the first load has started.
                    model.trackSessionStart()
                }
            }, modifier = Modifier.fillMaxSize()
        )
        // Drawn after the AndroidView inside the Box, so it covers the page while a message is
        // present.
        errorMessage.value?.let {
            ConnectionLostView(it)
        }
    }

    // Enabled only while there is web history or the drawer is open; otherwise back presses go to
    // the next handler. The drawer check comes first, so it closes before any navigation.
    BackHandler(enabled = !isWebBackStackEmpty.value || isDrawerOpen) {
        when {
            isDrawerOpen -> onCloseDrawer()
            isInRenroroDomain.value -> model.webViewController?.navigateBackInWebShop()
            else -> model.webViewController?.navigateWebViewBack()
        }
    }
}

/**
 * Sends the URL as plain text with the title as EXTRA_TITLE, and always shows the system chooser,
 * which has no heading.
 */
fun shareUrl(context: Context, title: String, url: String) {
    Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }.let { sendIntent ->
        context.startActivity(Intent.createChooser(sendIntent, null))
    }
}

/**
 * Requests a single fix through LocationHelper on the application context and forwards whatever
 * arrives, including null.
 */
fun getLocation(context: Context, onLocationReceived: (location: Location?) -> Unit) {
    context.applicationContext.let(::LocationHelper).getLocationOnce { location ->
        if (location != null) {
            onLocationReceived(location)
        } else {
            onLocationReceived(null)
        }
    }
}

/**
 * The RFC 5987 filename* form wins even if a plain filename= appears earlier. For example,
 * filename*=UTF-8''my%20file.pdf gives "my file.pdf". Only the UTF-8 charset is matched, so other
 * charsets fall through to the plain pattern.
 */
fun extractFileNameFromContentDisposition(contentDisposition: String?): String? {
    if (contentDisposition == null) return null

    // Check for filename* pattern first
    val filenameStarPattern = "filename\\*\\s*=\\s*UTF-8''([^;\\r\\n]+)".toRegex(RegexOption.IGNORE_CASE)
    val filenameStarMatch = filenameStarPattern.find(contentDisposition)
    if (filenameStarMatch != null) {
        return Uri.decode(filenameStarMatch.groupValues[1])
    }

    // Check for regular filename pattern
    val filenamePattern = "filename\\s*=\\s*[\"']?([^;\"'\\r\\n]+)".toRegex(RegexOption.IGNORE_CASE)
    val match = filenamePattern.find(contentDisposition)
    return match?.groupValues?.get(1)
}

/**
 * Keeps only the part after the last forward slash or backslash, so ..\..\evil.apk becomes
 * evil.apk. A blank result, ".", ".." or a trailing slash such as "dir/" gives null, which makes
 * the caller fall back to URLUtil.guessFileName.
 */
private fun toDownloadFileName(name: String?): String? {
    val baseName = name?.substringAfterLast('/')?.substringAfterLast('\\')
    return baseName?.takeIf { it.isNotBlank() && it != "." && it != ".." }
}

/**
 * Fills the whole area with a centred title, image and description. When the message is not null,
 * the raw error text also appears as a caption at the bottom.
 */
@Composable
private fun ConnectionLostView(errorMessage: String?) = Surface {
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .padding(horizontal = PaddingL)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.webview_error_title), style = MaterialTheme.typography.h3)

            Image(
                painter = painterResource(R.drawable.ic_sad),
                contentDescription = "Sad expression",
                modifier = Modifier
                    .padding(vertical = PaddingXL)
                    .padding(top = PaddingL)
            )
            Text(text = stringResource(R.string.webview_error_desc), textAlign = TextAlign.Center)
        }
        errorMessage?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(vertical = PaddingXXL)
                    .align(Alignment.BottomCenter),
                color = contentColorFor(MaterialTheme.colors.background),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
