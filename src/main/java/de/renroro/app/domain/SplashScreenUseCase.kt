/*
 * Keeps locally stored splash screens in sync with the server: reads and cleanup of outdated
 * entries go straight to the repository, while downloads go through the networker and are written
 * back to the repository.
 */
package de.renroro.app.domain

import com.github.michaelbull.result.Ok
import de.renroro.app.data.IRenroroRepository
import de.renroro.app.networking.INetworker
import de.renroro.app.networking.api.AppApi
import de.renroro.app.networking.dto.SplashScreenRequest
import de.renroro.app.model.SplashScreen
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SplashScreenUseCase @Inject constructor(
    private val networker: INetworker,
    private val appApi: AppApi,
    private val renroroRepository: IRenroroRepository,
) : ISplashScreenUseCase {

    override suspend fun getActiveSplashScreen(): SplashScreen? {
        return renroroRepository.getActiveSplashScreen()
    }

    override suspend fun downloadMissingSplashScreens() {
        // Send the ids already stored so only missing splash screens are returned
        val result = networker.performing {
            val ids = renroroRepository.getAllSplashScreens().map { it.id }
            appApi.getAllSplashScreens(SplashScreenRequest(ids))
        }
        // Only a successful result is stored; on any error nothing is written and the splash
        // screens already stored stay as they are.
        if (result is Ok) {
            renroroRepository.writeSplashScreens(result.value.splashScreens)
        }
    }

    override suspend fun deleteOutdatedSplashScreens() {
        renroroRepository.deleteOutdatedSplashScreens()
    }
}
