/*
 * Draws a borderless top bar with a white-tinted logo as its title and a navigation icon that
 * animates between a menu and a back arrow. It holds no state of its own: the caller passes
 * isBurgerMenuOpened and must change it, usually in onMenuClick, before the icon switches. All
 * taps go back to the caller through the three callbacks.
 */
package de.renroro.app.ui.bars

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.renroro.app.R

/**
 * The opt-ins are for AnimatedContent and combinedClickable, which these Compose APIs mark as
 * experimental.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalFoundationApi::class)
@Composable
fun RenroroTopAppBar(
    isBurgerMenuOpened: Boolean,
    onMenuClick: () -> Unit,
    onLogoClick: () -> Unit,
    onDebugClick: () -> Unit,
) {
    // The colors swap the theme's surface pair, so the bar is drawn inverted, and elevation 0
    // removes its shadow.
    TopAppBar(
        title = {
            Image(
                painter = painterResource(R.drawable.logo_weiss),
                contentDescription = "renroro logo",
                modifier = Modifier
                    .combinedClickable(
                        onClick = onLogoClick,
                        onLongClick = onDebugClick
                    ),
                colorFilter = ColorFilter.tint(color = Color.White),
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                onMenuClick()
            }) {
                // The branch reads targetOpened rather than isBurgerMenuOpened, so the outgoing
                // and incoming icons each keep their own state while they cross-fade.
                AnimatedContent(targetState = isBurgerMenuOpened) { targetOpened ->
                    if (targetOpened) {
                        // When the menu is open, the back arrow is shown.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "menu open")
                    } else {
                        Icon(imageVector = Icons.Filled.Menu, contentDescription = "menu closed")
                    }
                }
            }
        },
        backgroundColor = contentColorFor(MaterialTheme.colors.surface),
        contentColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}
