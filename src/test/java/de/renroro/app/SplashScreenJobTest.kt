/*
 * Runs the splash-screen sync that starts with the activity, end to end. A stored entry whose
 * window has ended must lose both its row and its file. A screen that only the backend holds must
 * be decoded from Base64, written to the splash folder, saved in Room and returned by the view
 * model.
 */
package de.renroro.app

import android.util.Base64
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renroro.app.data.db.ISplashScreenDatabase
import de.renroro.app.model.ScaleType
import de.renroro.app.model.SplashScreen
import de.renroro.backend.BackendStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SplashScreenJobTest : AppHarness() {

    @Test
    fun startDeletesOutdatedAndDownloadsMissingSplashScreens() {
        val now = System.currentTimeMillis()
        val folder = File(app.filesDir, "splash").apply { mkdirs() }
        val outdatedFile = File(folder, "old").apply { writeText("old") }
        val database = Room.databaseBuilder(app, ISplashScreenDatabase::class.java, "splash_screens").build()
        val dao = database.splashScreenDao()
        // This row ends ten seconds before now, and the backend has no "old". If the app posts
        // that id, splashScreenData lists it in idsToDelete and offers "new" for download.
        runBlocking { dao.insert(SplashScreen("old", outdatedFile.path, now - 20_000, now - 10_000, ScaleType.Fit)) }
        val image = byteArrayOf(1, 2, 3, 4)
        backend.splashScreens["new"] = BackendStandIn.SplashScreen(
            "new", Base64.encodeToString(image, Base64.NO_WRAP), now - 1_000, now + 3_600_000, ScaleType.Crop.ordinal
        )

        val activity = launch()
        waitFor { runBlocking { dao.findAllSplashScreens() }.map { it.id } == listOf("new") }

        assertFalse(outdatedFile.exists())
        val stored = File(folder, "new")
        assertArrayEquals(image, stored.readBytes())
        // Crop goes over the wire as its ordinal and must come back as the enum, with the absolute
        // path of the stored file.
        assertEquals(SplashScreen("new", stored.absolutePath, now - 1_000, now + 3_600_000, ScaleType.Crop), activity.viewModel.getSplashScreen())
        database.close()
    }
}
