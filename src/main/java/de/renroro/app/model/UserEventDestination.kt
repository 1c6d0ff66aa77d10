/*
 * Places a user event can navigate to, each with a fixed integer id from 0 to 12.
 */
package de.renroro.app.model

enum class UserEventDestination(val id: Int) {
    Assortment(0),
    Favorites(1),
    Search(2),
    Account(3),
    ZipCode(4),
    Basket(5),
    Faq(6),
    Contact(7),
    Imprint(8),
    TermsAndConditions(9),
    Privacy(10),
    Tracking(11),
    CategoryOverview(12)
}
