package de.renroro.app.model

/**
 * Equality covers all five fields, so entries sharing an id can differ.
 */
data class SplashScreen(
    val id: String,
    val path: String,
    val startDate: Long,
    val endDate: Long,
    val scaleType: ScaleType
)
