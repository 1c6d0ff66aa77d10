/*
 * Holds string resource ids for the title and subtitle of push information.
 */
package de.renroro.app.feature.pushes

import androidx.annotation.StringRes

internal data class PushInformation(
    @StringRes val title: Int,
    @StringRes val subtitle: Int
)
