/*
 * Draws a Material bottom navigation bar with one item per BottomAppBarSection, each showing that
 * section's icon and one-line label from resources. An item is marked selected when its section's
 * webShopDestination equals the destination passed in, so at most the matching sections light up.
 * A null destination selects a section only if that section's destination is also null. Taps do
 * not navigate here; the tapped section is passed to onItemClick. The basket item also shows a
 * count badge.
 */
package de.renroro.app.ui.bars

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Badge
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em

import de.renroro.app.model.UserEventDestination
import de.renroro.app.ui.theme.PaddingS

/**
 * basketItemCount only affects the basket badge; it has no effect on selection or clicks.
 */
@Composable
fun RenroroBottomAppBar(
    destination: UserEventDestination?,
    onItemClick: (BottomAppBarSection) -> Unit,
    basketItemCount: Int
) {
    BottomNavigation(
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // Items appear in the order values() returns the sections.
        BottomAppBarSection.values().forEach { section ->
            BottomNavigationItem(
                icon = {
                    Box(
                        contentAlignment = Alignment.TopEnd,
                    ) {
                        // The badge is drawn after the icon in a TopEnd-aligned Box, so it sits
                        // over the icon's upper-right corner.
                        Icon(
                            painter = painterResource(section.props.iconResource),
                            contentDescription = "Tab Icon",
                            modifier = Modifier.padding(horizontal = PaddingS)
                        )
                        // A count of 0 or below hides the badge, and any other section never gets
                        // one; for example, 3 shows "3".
                        if (section == BottomAppBarSection.Basket && basketItemCount > 0) {
                            Badge(
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = MaterialTheme.colors.surface
                            ) {
                                // The count is printed in full with no cap, so 120 shows all three
                                // digits.
                                Text(basketItemCount.toString())
                            }
                        }
                    }
                },
                label = {
                    Text(
                        text = stringResource(section.props.labelResource),
                        fontSize = 2.5.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption,
                    )
                },
                selected = section.props.webShopDestination == destination,
                onClick = {
                    onItemClick(section)
                },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = contentColorFor(MaterialTheme.colors.background)
            )
        }
    }
}
