/*
 * Tracks a request's progress; the states typed with Nothing fit any LoadingState<T> because T is
 * covariant.
 */
package de.renroro.app.model.networking

sealed class LoadingState<out T> {
    object Initial : LoadingState<Nothing>()
    object Loading : LoadingState<Nothing>()
    data class Success<T>(val value: T) : LoadingState<T>()
    data class Error(val error: AppError) : LoadingState<Nothing>()
}
