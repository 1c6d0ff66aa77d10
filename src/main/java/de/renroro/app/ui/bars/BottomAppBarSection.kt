/*
 * Fixes the five bottom app bar entries, each bundling a destination, an icon and a label.
 */
package de.renroro.app.ui.bars

import de.renroro.app.R
import de.renroro.app.model.UserEventDestination

/**
 * Each entry owns one properties instance, built once when the enum loads.
 */
enum class BottomAppBarSection(
    val props: BottomAppBarProperties,
) {
    Assortment(
        props = BottomAppBarProperties(
            webShopDestination = UserEventDestination.Assortment,
            iconResource = R.drawable.ic_assortment,
            labelResource = R.string.title_assortment,
        )
    ),
    /**
     * Favorites shows the orders icon and title resources, not ones named for favorites.
     */
    Favorites(
        props = BottomAppBarProperties(
            webShopDestination = UserEventDestination.Favorites,
            iconResource = R.drawable.ic_orders,
            labelResource = R.string.title_orders,
        )
    ),
    Search(
        props = BottomAppBarProperties(
            webShopDestination = UserEventDestination.Search,
            iconResource = R.drawable.ic_search,
            labelResource = R.string.title_search,
        )
    ),
    /**
     * ForYou maps to the Account destination and shows the profile icon and title.
     */
    ForYou(
        props = BottomAppBarProperties(
            webShopDestination = UserEventDestination.Account,
            iconResource = R.drawable.ic_profile,
            labelResource = R.string.title_profile,
        )
    ),
    Basket(
        props = BottomAppBarProperties(
            webShopDestination = UserEventDestination.Basket,
            iconResource = R.drawable.ic_basket,
            labelResource = R.string.title_cart,
        )
    ),
}
