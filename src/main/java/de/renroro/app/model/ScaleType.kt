/*
 * Maps each constant to a Compose ContentScale, and every new constant must override
 * toContentScale.
 */
package de.renroro.app.model

import androidx.compose.ui.layout.ContentScale

enum class ScaleType {
    Crop {
        override fun toContentScale(): ContentScale {
            return ContentScale.Crop
        }
    },
    Fit {
        override fun toContentScale(): ContentScale {
            return ContentScale.Fit
        }
    };

    abstract fun toContentScale(): ContentScale
}
