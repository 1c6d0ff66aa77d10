/*
 * Says where to navigate next: to a user event destination, to a URL, or back.
 */
package de.renroro.app.model

sealed class Navigation {

    data class UserEvent(val destination: UserEventDestination) : Navigation()

    data class Link(
        val url: String
    ) : Navigation()

    object Back : Navigation()

}
