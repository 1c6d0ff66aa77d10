package de.renroro.app.feature.rating

import androidx.compose.runtime.Composable

/**
 * Renders RatingView with a null first argument and a no-op callback.
 */
private val ratingViewPreview = @Composable {
    RatingView(null, {})
}
