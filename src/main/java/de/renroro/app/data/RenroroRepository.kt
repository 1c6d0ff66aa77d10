/*
 * Puts a tracking source, a file source and a splash screen database behind one repository. App
 * version calls go straight to the tracking source. Writing saves each decoded splash image under
 * the "splash" folder, named by its id, and only then inserts a database row that carries the
 * returned path. Pruning deletes the file of each outdated row and then the row. Time-based
 * queries get the current clock in milliseconds.
 */
package de.renroro.app.data

import android.util.Log

import de.renroro.app.data.db.ISplashScreenDatabase
import de.renroro.app.model.SplashScreen
import de.renroro.app.networking.dto.SplashScreenInfo

import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.flow.Flow

class RenroroRepository(
    private val trackingDataSource: ITrackingDataSource,
    private val fileDataSource: IFileDataSource,
    private val splashScreenDatabase: ISplashScreenDatabase
    ) : IRenroroRepository {

    override val appVersionFlow: Flow<String> = trackingDataSource.appVersionFlow

    override suspend fun updateAppVersion() {
        trackingDataSource.updateAppVersion()
    }

    override suspend fun getActiveSplashScreen(): SplashScreen? {
        return splashScreenDatabase.splashScreenDao().findActiveSplashScreen(System.currentTimeMillis())
    }

    override suspend fun getAllSplashScreens(): List<SplashScreen> {
        return splashScreenDatabase.splashScreenDao().findAllSplashScreens()
    }

    override suspend fun writeSplashScreens(splashScreenList: List<SplashScreenInfo>) {

        // Each item is handled on its own: a failed write is logged and skipped, no row is
        // inserted for it, and the remaining items are still saved.
        splashScreenList.forEach { splashScreenInfo ->
            try {
                val path = fileDataSource.writeFile(splashScreenInfo.base64File, splashScreenInfo.id, SPLASHSCREEN_FOLDER)
                splashScreenDatabase.splashScreenDao().insert(
                    splashScreenInfo.toSplashScreen(path)
                )
            } catch (error: FileNotFoundException) {
                // FileNotFoundException is a subclass of IOException, so it is caught first; both
                // branches log the same message.
                Log.e(TAG, "Failed to write SplashScreen to File System", error)
            } catch (error: IOException) {
                Log.e(TAG, "Failed to write SplashScreen to File System", error)
            }
        }
    }

    override suspend fun deleteOutdatedSplashScreens() {
        val splashScreenDao = splashScreenDatabase.splashScreenDao()
        val outdatedSplashScreens = splashScreenDao.findOutdatedSplashScreens(System.currentTimeMillis())
        outdatedSplashScreens.forEach { outdatedSplashScreen ->
            try {
                // deleteFile returns without error for a name outside the folder and does not
                // report whether the file was removed, so the row below is deleted in either case.
                fileDataSource.deleteFile(outdatedSplashScreen.id, SPLASHSCREEN_FOLDER)
                splashScreenDao.delete(outdatedSplashScreen)
                Log.i(TAG, "Deleted outdated SplashScreens with id ${outdatedSplashScreen.id}")
            } catch (error: IOException) {
                Log.e(TAG, "Failed to delete SplashScreen", error)
            }
        }
    }

    companion object {
        private const val TAG = "RenroroRepository"
        /**
         * Folder under filesDir used by both writing and deleting, so both resolve the same files.
         */
        private const val SPLASHSCREEN_FOLDER = "splash"
    }
}
