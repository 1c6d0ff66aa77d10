package de.renroro.app.feature.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.urbanairship.UAirship
import de.renroro.app.R

@OptIn(ExperimentalMaterialApi::class)
object ComposableSingletonsDebugScreenKt {
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        DebugItem(stringResource(R.string.debug_title_webshop_url), "shop.example")
    }

    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        val title: String = stringResource(R.string.debug_title_airship_token)
        val value: String = UAirship.shared().getChannel().getId() ?: stringResource(R.string.debug_error_device_token)

        DebugItem(title, value)
    }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        val title: String = stringResource(R.string.debug_title_version)
        val value: String = "20250703.1 - 307797"

        DebugItem(title, value)
    }
}
