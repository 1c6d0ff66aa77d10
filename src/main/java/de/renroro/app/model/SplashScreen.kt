/*
 * Room entity for a splash screen, keyed by id, with start, end and scale type.
 */
package de.renroro.app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SplashScreen(
    @PrimaryKey val id: String,
    val path: String,
    val startDate: Long,
    val endDate: Long,
    val scaleType: ScaleType
)
