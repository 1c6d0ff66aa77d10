/*
 * Request body naming splash screen ids, plus a platform field set to 0.
 */
package de.renroro.app.networking.dto

class SplashScreenRequest(private val ids: List<String>) {
    private var platform = 0
}
