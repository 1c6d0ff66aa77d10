/*
 * Carries one splash screen as the server sends it, with its image still base64-encoded.
 */
package de.renroro.app.networking.dto

import de.renroro.app.model.ScaleType
import de.renroro.app.model.SplashScreen

class SplashScreenInfo(val id: String,
                       val base64File: String,
                       val startDate: Long,
                       val endDate: Long,
                       val scaleType: ScaleType) {

    /**
     * The base64 payload is dropped here, and the given file path stands in its place.
     */
    fun toSplashScreen(filepath: String) = SplashScreen(id, filepath, startDate, endDate, scaleType)
}
