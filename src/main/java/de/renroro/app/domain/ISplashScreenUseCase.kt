/*
 * Contract for fetching missing splash screens, picking the active one, and deleting outdated
 * ones.
 */
package de.renroro.app.domain

import de.renroro.app.model.SplashScreen

interface ISplashScreenUseCase {
    suspend fun downloadMissingSplashScreens()

    suspend fun getActiveSplashScreen(): SplashScreen?

    suspend fun deleteOutdatedSplashScreens()
}
