/*
 * Defines the app's data layer: a stored app version exposed as a flow with a call to refresh it,
 * plus calls to store, query and prune splash screens built from SplashScreenInfo.
 */
package de.renroro.app.data

import de.renroro.app.model.SplashScreen
import de.renroro.app.networking.dto.SplashScreenInfo

import kotlinx.coroutines.flow.Flow

interface IRenroroRepository {

    val appVersionFlow: Flow<String>

    suspend fun updateAppVersion()

    suspend fun getActiveSplashScreen(): SplashScreen?

    suspend fun getAllSplashScreens(): List<SplashScreen>

    suspend fun writeSplashScreens(
        splashScreenList: List<SplashScreenInfo>
    )

    suspend fun deleteOutdatedSplashScreens()
}
