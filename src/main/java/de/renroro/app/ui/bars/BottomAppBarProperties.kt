/*
 * Pairs a bottom bar entry's web shop destination with its drawable icon and string label resource
 * ids.
 */
package de.renroro.app.ui.bars

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renroro.app.model.UserEventDestination

data class BottomAppBarProperties(
    val webShopDestination: UserEventDestination,
    @DrawableRes val iconResource: Int,
    @StringRes val labelResource: Int,
)
