/*
 * Contract for checking for app updates, returning the update type or an AppError.
 */
package de.renroro.app.domain

import com.github.michaelbull.result.Result
import de.renroro.app.model.UpdateType
import de.renroro.app.model.networking.AppError

interface IUpdateUseCase {
    suspend fun checkForUpdates(): Result<UpdateType, AppError>
}
