/*
 * Holds the composable rows at the top of the debug list, each a DebugItem made of a resource
 * title and a value.
 */
package de.renroro.app.feature.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.urbanairship.UAirship
import de.renroro.app.R

@OptIn(ExperimentalMaterialApi::class)
object DebugHeaderItems {
    /**
     * Vars, so a caller can swap a row for another composable; the webshop value is a literal.
     */
    internal var webshopUrlItem: @Composable LazyItemScope.() -> Unit = {
        DebugItem(stringResource(R.string.debug_title_webshop_url), "shop.example")
    }

    /**
     * Falls back to an error text while Airship has no channel id.
     */
    internal var airshipTokenItem: @Composable LazyItemScope.() -> Unit = {
        DebugItem(
            stringResource(R.string.debug_title_airship_token),
            UAirship.shared().channel.id ?: stringResource(R.string.debug_error_device_token)
        )
    }

    internal var versionItem: @Composable LazyItemScope.() -> Unit = {
        DebugItem(stringResource(R.string.debug_title_version), "20250703.1 - 307797")
    }
}
