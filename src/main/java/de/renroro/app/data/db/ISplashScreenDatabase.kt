/*
 * Room database holding SplashScreen rows at schema version 1, reached through the splashScreenDao
 * accessor.
 */
package de.renroro.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import de.renroro.app.model.SplashScreen

/** The stored splash screens. */
@Database(entities = [SplashScreen::class], version = 1, exportSchema = false)
abstract class ISplashScreenDatabase : RoomDatabase() {
    abstract fun splashScreenDao(): SplashScreenDao
}
