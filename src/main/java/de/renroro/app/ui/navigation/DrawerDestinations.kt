/*
 * Lists the drawer screens; each entry's name is used as its navigation route.
 */
package de.renroro.app.ui.navigation

enum class DrawerDestinations {
    Empty,
    Licenses,
    Push,
    Debug,
    Rating
}
