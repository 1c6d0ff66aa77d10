package de.renroro.app.feature.rating

import androidx.compose.runtime.Composable

/**
 * Renders RatingView with its default view model and a no-op callback.
 */
private val ratingViewPreview = @Composable {
    RatingView(onListItemClick = {})
}
