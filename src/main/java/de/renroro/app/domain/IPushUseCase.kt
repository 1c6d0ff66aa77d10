/*
 * Contract for push notifications: reading and writing the marketing and order push preferences,
 * and registering the device for a user guid. Each call returns a Result with an AppError on
 * failure.
 */
package de.renroro.app.domain

import com.github.michaelbull.result.Result
import de.renroro.app.model.PushPreferences
import de.renroro.app.model.networking.AppError
import kotlinx.coroutines.flow.StateFlow

interface IPushUseCase {
    suspend fun getPushPreferences(): Result<PushPreferences, AppError>

    /**
     * AccountUseCase passes null here on logout.
     */
    suspend fun registerDevice(guid: String?): Result<Unit, AppError>

    suspend fun setPushPreferences(
        marketingPushes: Boolean,
        orderPushes: Boolean,
    ): Result<Unit, AppError>

    /**
     * Read as a StateFlow; null until the token has arrived.
     */
    val deviceToken: StateFlow<String?>
}
