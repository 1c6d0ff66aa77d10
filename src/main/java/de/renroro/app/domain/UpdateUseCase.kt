/*
 * Asks the server through the networker whether an app update is available, returning either an
 * UpdateType or an AppError.
 */
package de.renroro.app.domain

import com.github.michaelbull.result.Result
import de.renroro.app.model.UpdateType
import de.renroro.app.model.networking.AppError
import de.renroro.app.networking.INetworker
import de.renroro.app.networking.api.AppApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpdateUseCase @Inject constructor(
    private val networker: INetworker,
    private val appApi: AppApi,
) : IUpdateUseCase {

    override suspend fun checkForUpdates(): Result<UpdateType, AppError> {
        // The version argument is a fixed string passed to checkVersion unchanged.
        return networker.performing { appApi.checkVersion("307797") }
    }
}
