/*
 * Builds the app's root Compose screen: a bottom drawer of native navigation screens laid over a
 * scaffold whose body is the shop web view, plus a splash logo drawn on top on Android versions
 * below S. RenroroApp collects the view model's StateFlows, and a single LaunchedEffect keyed on
 * nativeView moves both the drawer's nav controller and the drawer's position. Surroundings wraps
 * the body in a top bar and a bottom bar that appear only when showBars is true, and the top bar
 * also slides in and out with appBarVisibility, which the web view sets through a callback.
 * Keyboard visibility is read from the IME insets and passed on to the web view through a
 * remembered MutableStateFlow. onInitialLoaded is called once the view model reports isInitialized
 * as true.
 */
package de.renroro.app

import android.os.Build
import android.webkit.PermissionRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomDrawer
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberBottomDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import de.renroro.app.feature.web.RenroroWebView
import de.renroro.app.model.UserEventDestination
import de.renroro.app.ui.bars.RenroroBottomAppBar
import de.renroro.app.ui.bars.RenroroTopAppBar
import de.renroro.app.ui.navigation.DrawerDestinations
import de.renroro.app.ui.navigation.DrawerNavigation
import de.renroro.app.ui.navigation.navigateWithoutBackstack
import de.renroro.app.ui.theme.RenroroTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tracks whether the soft keyboard (IME) is currently shown.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    // The IME bottom inset is measured in pixels for the current density, so any positive value
    // means the keyboard is taking up space, and a hidden keyboard gives 0.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // rememberUpdatedState keeps one State object across recompositions and only updates its
    // value, so callers can key effects on kbState.value.
    return rememberUpdatedState(isImeVisible)
}

/**
 * Root composable. The camera callback is only forwarded down to the web view, and onInitialLoaded
 * is triggered by the view model's isInitialized flow.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenroroApp(
    viewModel: RenroroViewModel = viewModel(),
    onCameraPermissionRequestedCallback: (PermissionRequest) -> Unit,
    onInitialLoaded: () -> Unit,
) {

    // Each collectAsState turns a view model StateFlow into Compose state, so a new value
    // recomposes the parts of this function that read it.
    val basketItemCount by viewModel.basketItemCount.collectAsState()
    val showBars by viewModel.showBars.collectAsState()
    val isInitialized by viewModel.isInitialized.collectAsState()
    val isBurgerMenuOpened by viewModel.burgerMenuState.collectAsState()
    val currentDestination by viewModel.currentDestination.collectAsState()
    val nativeView by viewModel.nativeView.collectAsState()

    // The same controller is used by DrawerNavigation and by the nativeView effect below, so both
    // act on one back stack.
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()

    // This flag is owned here: the web view writes it through onAppBarVisibilityChange and
    // Surroundings reads it to animate the top bar. It starts visible.
    var appBarVisibility by remember { mutableStateOf(true) }
    // Because the flow is remembered, the web view gets the same flow instance on every
    // recomposition and sees changes through emit rather than as a new object.
    val kbVisibilityState = remember { MutableStateFlow(false) }

    val kbState = keyboardAsState()
    // Runs once on first composition and again on every keyboard show or hide. It updates the flow
    // handed to drawerContent.
    LaunchedEffect(kbState.value) {
        kbVisibilityState.emit(kbState.value)
    }
    // Keyed on isInitialized, so on first composition it does nothing while the value is false and
    // calls the callback when it turns true. It would call it again if the value ever went false
    // and then true.
    LaunchedEffect(isInitialized) {
        if(isInitialized) {
            onInitialLoaded()
        }
    }
    // Children of this Box are stacked, so the splash overlay declared after the Column is drawn
    // above the drawer and the web view.
    Box(Modifier) {
        Column(Modifier, Arrangement.Top, Alignment.Start) {

            //Drawer navigation
            val drawerState = rememberBottomDrawerState(BottomDrawerValue.Closed, confirmStateChange = {
                if(it == BottomDrawerValue.Closed) {
                    // A move to Closed, for example a swipe down, also resets the native view to
                    // Empty so the view model and the drawer agree. The lambda then returns false
                    // only when the target is Open, so Closed and Expanded are accepted.
                    viewModel.setNativeView(DrawerDestinations.Empty)
                }
                it != BottomDrawerValue.Open
            })
            // Only the top corners are rounded, because the drawer's bottom edge sits on the
            // screen edge.
            val drawerShape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
            // Gestures are off while the drawer is closed, so it cannot be dragged up from closed
            // and only opens when nativeView changes.
            BottomDrawer(
                drawerState = drawerState,
                gesturesEnabled = !drawerState.isClosed,
                drawerShape = drawerShape,
                drawerContent = {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        Arrangement.Top,
                        Alignment.Start
                    ) {
                        // Drag handle and menu button
                        Box(
                            Modifier
                                .fillMaxWidth(), Alignment.TopStart) {
                            // A centred 35 by 5 dp pill that serves as the drag handle.
                            Box(
                                Modifier
                                    .align(Alignment.Center)
                                    .width(35.dp)
                                    .height(5.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colors.background)
                            )

                            // The button does not close the drawer directly. It sets nativeView to
                            // Empty, and the nativeView effect below then closes the drawer.
                            IconButton(
                                onClick = { viewModel.setNativeView(DrawerDestinations.Empty) },
                                Modifier
                                    .align(Alignment.TopEnd)) {
                                Icon(
                                    modifier = Modifier.size(30.dp),
                                    imageVector = Icons.Default.Menu,
                                    contentDescription = "Search",
                                    tint = MaterialTheme.colors.background
                                )
                            }
                        }

                        // Navigation

                        DrawerNavigation(navController, { viewModel.setNativeView(DrawerDestinations.Empty) })

                        // Fixed 30 dp space below the navigation content.
                        Box(Modifier.height(30.dp))
                    }
                },
                content = {
                    Surroundings(
                        cartItemCount = basketItemCount,
                        showBars = showBars,
                        wasBurgerMenuBtnClicked = isBurgerMenuOpened,
                        isAppBarVisible = appBarVisibility,
                        destination = currentDestination,
                        onNavigation = { viewModel.onNavigation(it) },
                        onDebugClick = { viewModel.debugClick() },
                        onDrawerContent = {
                            drawerContent(
                                drawerState,
                                appBarVisibility,
                                { appBarVisibility = it },
                                onCameraPermissionRequestedCallback,
                                kbVisibilityState,
                                scope,
                                viewModel
                            )
                        })
                }
            )
            // The effect first swaps the drawer's screen and then sets its position: Empty closes
            // it, Push opens it partway, and every other destination expands it fully. Setting the
            // same destination again does not restart the effect, because its key is unchanged.
            LaunchedEffect(nativeView) {
                navController.navigateWithoutBackstack(nativeView)
                when (nativeView) {
                    DrawerDestinations.Empty -> {
                        drawerState.close()
                    }
                    DrawerDestinations.Push -> {
                        drawerState.open()
                    }
                    else -> {
                        drawerState.expand()
                    }
                }
            }
        }

        // On API 31 (S) and above, nothing is drawn here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // The overlay is visible until initialization. The exit fade uses a keyframes spec
            // with no keyframes, so only its default duration shapes the fade.
            AnimatedVisibility(visible = !isInitialized,
                exit = fadeOut(animationSpec = keyframes { }),
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // The white box fills the whole screen and covers everything beneath it,
                        // with a 250 dp logo in the centre.
                        Image(
                            painter = painterResource(R.drawable.logo_fp),
                            "Logo",
                            Modifier
                                .size(250.dp))
                    }
                })
        }
    }
}

/**
 * Both bars depend on showBars, and the top bar additionally animates with isAppBarVisible. The
 * body is padded by the scaffold's padding, so the drawer and web view sit between the bars.
 */
@Composable
private fun Surroundings(
    cartItemCount: Int,
    showBars: Boolean,
    wasBurgerMenuBtnClicked: Boolean,
    isAppBarVisible: Boolean,
    destination: UserEventDestination?,
    onNavigation: (UserEventDestination) -> Unit,
    onDebugClick: () -> Unit,
    onDrawerContent: @Composable () -> Unit
) {
    Scaffold(
        Modifier.systemBarsPadding(),
        topBar = {
            if (showBars) {
                // On entry the bar slides down from a full height above, grows from its top edge
                // and fades in from 30 percent opacity. On exit these reverse. Because the bar
                // shrinks, the scaffold body gets taller while it is hidden.
                AnimatedVisibility(
                    visible = isAppBarVisible,
                    enter = slideInVertically(
                        initialOffsetY = { -it }
                    ) +
                            expandVertically(
                                expandFrom = Alignment.Top
                            ) +
                            fadeIn(
                                initialAlpha = 0.30f
                            ),
                    exit = slideOutVertically() +
                            shrinkVertically() +
                            fadeOut(targetAlpha = 0.30f),
                    content = {
                        appBarContent(
                            wasBurgerMenuBtnClicked,
                            onNavigation,
                            onDebugClick)
                    })
            }
        },
        bottomBar = {
            if (showBars) {
                // A tapped bottom-bar item is turned into its props.webShopDestination before
                // being passed to onNavigation.
                RenroroBottomAppBar(
                    destination,
                    { onNavigation(it.props.webShopDestination) },
                    cartItemCount)
            }
        },
        content = { padding ->
            Surface(
                Modifier.padding(padding),
                color = colorResource(id = R.color.background_green),
                content = {
                    onDrawerContent()
                })
        }
    )
}

/**
 * The body below the bars: the shop's web view, closing the drawer on back while it is open, that
 * is while it shows a screen or is not closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun drawerContent(
    drawerState: BottomDrawerState,
    isAppBarVisible: Boolean,
    onAppBarVisibilityChange: (Boolean) -> Unit,
    onCameraPermissionRequestedCallback: (PermissionRequest) -> Unit,
    kbState: MutableStateFlow<Boolean>,
    scope: CoroutineScope,
    viewModel: RenroroViewModel,
) {
    // nativeView is collected again here so that isDrawerOpen is recomputed. The drawer counts as
    // open while a screen is set, and also while it is still moving towards closed after the
    // screen was cleared.
    val nativeView by viewModel.nativeView.collectAsState()
    // mainViewModel is obtained through viewModel() from the current owner, not from the viewModel
    // parameter.
    RenroroWebView(
        mainViewModel = viewModel(),
        isDrawerOpen = nativeView != DrawerDestinations.Empty || !drawerState.isClosed,
        onCloseDrawer = { viewModel.closeDrawer() },
        onAppBarVisibilityChangeCallback = onAppBarVisibilityChange,
        onCameraPermissionRequestedCallback = onCameraPermissionRequestedCallback,
        kbState = kbState,
    )
}

/**
 * The top bar: the menu opens the category overview, the logo the assortment, and a long press on
 * the logo the debug screen.
 */
@Composable
private fun appBarContent(
    isBurgerMenuOpened: Boolean,
    onNavigation: (UserEventDestination) -> Unit,
    onDebugClick: () -> Unit,
) {
    RenroroTopAppBar(
        isBurgerMenuOpened = isBurgerMenuOpened,
        onMenuClick = { onNavigation(UserEventDestination.CategoryOverview) },
        onLogoClick = { onNavigation(UserEventDestination.Assortment) },
        onDebugClick = onDebugClick,
    )
}

/**
 * Renders the root inside the app theme with no-op callbacks and the default viewModel().
 */
@Composable
fun DefaultPreview() {
    RenroroTheme {
        RenroroApp(onCameraPermissionRequestedCallback = {}, onInitialLoaded = {})
    }
}
