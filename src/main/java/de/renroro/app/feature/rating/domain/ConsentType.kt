/*
 * Consent answers, each mapped to the integer id sent with putUserConsent.
 */
package de.renroro.app.feature.rating.domain

enum class ConsentType(val id: Int) {
    YES(1),
    NO(2),
    LATER(3),
}
