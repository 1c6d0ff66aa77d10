/*
 * Connects a shop web view to the app's use cases. Callbacks from the JavaScript bridge, the web
 * view client and the chrome client arrive here and go on to the basket, account, navigation,
 * rating and state use cases. In the other direction, it collects the navigation and connectivity
 * flows and drives the page through the nullable webViewController, so those calls do nothing
 * until the host assigns a controller. Location lookup, sharing, camera permission prompts and
 * settings screens are passed to the host through callback properties that it sets. The location
 * permission is kept in a state flow so it can be sent again each time the bridge is injected.
 */
package de.renroro.app.feature.web

import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.PermissionRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import de.renroro.app.data.IRenroroRepository
import de.renroro.app.domain.IAccountUseCase
import de.renroro.app.domain.IBasketUseCase
import de.renroro.app.domain.IInteractionUseCase
import de.renroro.app.domain.INavigationUseCase
import de.renroro.app.domain.IStateUseCase
import de.renroro.app.feature.rating.domain.IRatingUseCase
import de.renroro.app.model.Navigation
import de.renroro.app.model.UserEventDestination
import de.renroro.app.model.networking.AppError
import de.renroro.app.model.networking.UserError
import de.renroro.app.ui.navigation.DrawerDestinations
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class RenroroWebViewModel @Inject constructor(
    private val basketUseCase: IBasketUseCase,
    internal val accountUseCase: IAccountUseCase,
    private val stateUseCase: IStateUseCase,
    private val navigationUseCase: INavigationUseCase,
    private val interactionUseCase: IInteractionUseCase,
    private val ratingUseCase: IRatingUseCase,
    private val renroroRepository: IRenroroRepository,
) : ViewModel(), ShopJavaScriptInterface.ShopCallback, ShopWebViewClient.Callback,
    ShopWebChromeClient.Callback {

    /**
     * Set by the host screen; while it is null, app bar visibility changes reported by the page
     * are dropped.
     */
    var appBarVisibilityCallback: ((isVisible: Boolean) -> Unit)? = null

    val deeplink: StateFlow<String> = navigationUseCase.deeplink
    val isInRenroroDomain: StateFlow<Boolean> =
        navigationUseCase.isInRenroroDomain

    /**
     * Holds the page's latest error text; null means no error, and onErrorResolved resets it to
     * null.
     */
    val errorMessage = MutableStateFlow<String?>(null)

    private val _isWebBackStackEmpty = MutableStateFlow(false)
    val isWebBackStackEmpty: StateFlow<Boolean> = _isWebBackStackEmpty

    var cameraPermissionRequested: PermissionRequested? = null
    var gotoLocationSettingsCallback: (() -> Unit)? = null
    var getLocationCallback: (() -> Unit)? = null
    /**
     * Stores the latest permission state so injectAppBridge can send it to a page that has just
     * been bridged.
     */
    private val _isLocationGranted = MutableStateFlow(false)
    var isLocationEnabledCallback: (() -> Unit)? = null
    var webViewController: WebViewController? = null
    var hapticFeedbackCallback: ((isLongPress: Boolean) -> Unit)? = null
    var openShareCallback: ((title: String, url: String) -> Unit)? = null

    init {
        viewModelScope.launch {
            // Each emitted navigation becomes one controller call: Link opens its URL as a
            // deeplink, UserEvent navigates to its destination, and Back steps back in the web
            // shop history.
            navigationUseCase.nextDestination.collect { navigation ->
                when (navigation) {
                    is Navigation.Link -> webViewController?.openDeeplink(navigation.url)
                    is Navigation.UserEvent -> webViewController?.navigate(navigation.destination)
                    is Navigation.Back -> webViewController?.navigateBackInWebShop()
                }
            }
        }

        viewModelScope.launch {
            stateUseCase.hasInternetConnection.collect { isOnline ->
                if (isOnline)
                    // Posting to the main looper runs the reload on the main thread, which web
                    // view calls require. Every true value triggers a reload, so a repeated true
                    // reloads the page again.
                    Handler(Looper.getMainLooper()).post {
                        webViewController?.reload()
                    }
            }
        }
    }

    fun updateLocationPermissionState(isGranted: Boolean) {
        _isLocationGranted.value = isGranted
        // The launched call reaches the page only if a controller is set at that moment, but the
        // stored value is replayed later by injectAppBridge.
        viewModelScope.launch { webViewController?.setIsLocationEnabled(isGranted) }
    }

    fun trackSessionStart() {
        viewModelScope.launch {
            // Reads the stored version before updateAppVersion runs, so the page gets the value
            // stored earlier, or "0" when the flow ends without a value or emits null.
            val curVersion = renroroRepository.appVersionFlow.firstOrNull() ?: "0"
            webViewController?.trackSessionStart(curVersion)

            // update stored version
            renroroRepository.updateAppVersion()
        }
    }

    override fun onBasketItemCountChange(count: Int) = basketUseCase.changeBasketItemCount(count)

    override fun onUserInfoChange(guid: String?) {
        this.viewModelScope.launch {
            // A non-null guid logs the user in; a null guid logs them out.
            if (guid != null) accountUseCase.login(guid) else accountUseCase.logout()
        }
    }

    override fun onDomainChange(uri: Uri) = navigationUseCase.setCurrentDomain(uri)

    override fun injectAppBridge() {
        // The bridge is injected first, then the stored location permission is sent and session
        // tracking starts.
        webViewController?.injectAppBridge()
        webViewController?.setIsLocationEnabled(_isLocationGranted.value)
        trackSessionStart()
    }


    override fun onError(message: String) {
        errorMessage.value = message
    }

    override fun onErrorResolved() {
        errorMessage.value = null
    }

    override fun onBurgerMenuChanged(isOpened: Boolean) =
        navigationUseCase.toggleBurgerMenu(isOpened)

    override fun onAppBarVisibilityChanged(isVisible: Boolean) {
        appBarVisibilityCallback?.let { it(isVisible) }
    }

    override fun onCurrentDestinationChange(destination: UserEventDestination) {
        navigationUseCase.changeCurrentDestination(destination)
    }

    override fun onWebBackStackSizeChange(isWebBackStackEmpty: Boolean) {
        _isWebBackStackEmpty.value = isWebBackStackEmpty
    }

    override fun onHapticFeedback() {
        interactionUseCase.vibrate()
    }

    /**
     * Remembers the last state sent to the page so repeated reports of the same visibility are
     * ignored. Because it starts false, a first report of a hidden keyboard is never forwarded.
     */
    private var isKBOpenOldValue = false
    fun onKeyboardVisiblityChanged(isVisible: Boolean) {
        if (isVisible != isKBOpenOldValue) {
            isKBOpenOldValue = isVisible
            Log.d(javaClass.name, "onKeyboardVisiblityChanged $isVisible")
            viewModelScope.launch {
                webViewController?.onKeyboardVisibilityChanged(isVisible)
            }
        }
    }

    override fun onShowRating() {
        viewModelScope.launch {
            // Ok(true) opens the native rating view and resolves the page's promise with true.
            // Ok(false) only logs and resolves with false. Any Err is logged and the promise is
            // rejected with "API Error", so the promise is settled on every path while a
            // controller is set.
            when (val result = ratingUseCase.showRating()) {
                is Ok -> {
                    val dialogWasShown = result.value
                    if (dialogWasShown) navigationUseCase.showNativeView(DrawerDestinations.Rating)
                    else Log.i(TAG, "Don't show Rating Dialog")
                    webViewController?.resolveUserRatingPromise(dialogWasShown)
                }

                is Err -> {
                    when (val error = result.error) {
                        is AppError.User -> if (error.userError == UserError.NotLoggedIn) {
                            Log.i(TAG, "Can't show Rating Dialog, because User is not logged in")
                        } else {
                            Log.e(TAG, "Error while showing Rating Dialog")
                        }

                        else -> Log.e(TAG, "Error while showing Rating Dialog")
                    }
                    webViewController?.rejectUserRatingPromise("API Error")
                }
            }
        }
    }

    override fun onShowLicenses() {
        viewModelScope.launch {
            navigationUseCase.showNativeView(DrawerDestinations.Licenses)
        }
    }

    override fun onLoadingFinished() = stateUseCase.setAsInitialized()

    override fun onCameraPermissionRequested(permissionRequest: PermissionRequest) {
        // Passed to the host's listener; if none is set, nothing in this class answers the
        // request.
        cameraPermissionRequested?.onPermisssionRequested(permissionRequest)
    }

    override fun onShowPushSettings() {
        viewModelScope.launch {
            navigationUseCase.showNativeView(DrawerDestinations.Push)
        }
    }

    override fun openShareSheet(title: String, url: String) {
        Log.d(TAG, "openShareSheet: $title, $url")
        openShareCallback?.let { it(title, url) }
    }

    override fun getLocation() {
        getLocationCallback?.invoke()
    }

    override fun goToLocationSettings() {
        gotoLocationSettingsCallback?.invoke()
    }


    fun setLocation(location: Location) {
        // Only latitude and longitude are forwarded; the other fields of the Location are not
        // passed on.
        webViewController?.setLocation(latitude = location.latitude, longitude = location.longitude)
    }

    /**
     * Implemented by the host to handle camera permission requests coming from the chrome client.
     */
    interface PermissionRequested {
        fun onPermisssionRequested(permissionRequest: PermissionRequest)
    }

    companion object {
        private const val TAG: String = "RenroroWebViewModel"
    }
}
