package de.renroro.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.renroro.app.model.SplashScreen

@Dao
interface SplashScreenDao {
    /** The splash screen whose period includes [now], in epoch milliseconds. */
    @Query("SELECT * FROM SplashScreen WHERE startDate <= :now AND endDate >= :now ORDER BY startDate DESC LIMIT 1")
    suspend fun findActiveSplashScreen(now: Long): SplashScreen?

    @Query("SELECT * FROM SplashScreen")
    suspend fun findAllSplashScreens(): List<SplashScreen>

    /** The splash screens whose period ended before [now]. */
    @Query("SELECT * FROM SplashScreen WHERE endDate < :now")
    suspend fun findOutdatedSplashScreens(now: Long): List<SplashScreen>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(splashScreen: SplashScreen)

    @Delete
    suspend fun delete(splashScreen: SplashScreen)
}
