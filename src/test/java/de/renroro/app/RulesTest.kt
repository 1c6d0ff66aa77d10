/*
 * Checks four app rules without launching the activity: which URLs count as the shop's domain, how
 * a download's file name is read from a Content-Disposition header, that splash file names cannot
 * leave their folder, and how update types are decoded from JSON.
 */
package de.renroro.app

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.JsonReader
import de.renroro.app.data.FileDataSource
import de.renroro.app.di.AppModule
import de.renroro.app.domain.NavigationUseCase
import de.renroro.app.feature.web.extractFileNameFromContentDisposition
import de.renroro.app.model.UpdateType
import java.io.File
import java.io.IOException
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules that the jobs rest on. */
@RunWith(AndroidJUnit4::class)
class RulesTest {

    @Test
    fun shopDomainIsTheHostOrASubdomain() {
        val navigation = NavigationUseCase()
        // The mixed-case subdomain still counts. A host that only ends in the same letters does
        // not count, and neither does a mailto URI that carries the domain after the @.
        for ((url, inShop) in listOf(
            "https://shop.BottleShop.example/x" to true,
            "https://xbottleshop.example/" to false,
            "mailto:a@bottleshop.example" to false,
        )) {
            navigation.setCurrentDomain(Uri.parse(url))
            assertEquals(url, inShop, navigation.isInRenroroDomain.value)
        }
    }

    @Test
    fun downloadNamesPreferTheUtf8FormAndStopAtQuotes() {
        // When both parameters are present, the percent-encoded filename* wins over the quoted
        // filename, and %20 decodes to a space.
        assertEquals("Rechnung Mai.pdf", extractFileNameFromContentDisposition("attachment; filename=\"a.pdf\"; filename*=UTF-8''Rechnung%20Mai.pdf"))
        assertEquals("a.pdf", extractFileNameFromContentDisposition("attachment; filename=\"a.pdf\""))
        assertNull(extractFileNameFromContentDisposition(null))
    }

    @Test
    fun splashFilesStayInsideTheirFolder() {
        val context = ApplicationProvider.getApplicationContext<RenroroApplication>()
        val files = FileDataSource(context)
        // The write must throw, and it may leave behind neither the escaped file nor an empty
        // splash folder.
        assertThrows(IOException::class.java) { files.writeFile("AQID", "../escape", "splash") }
        assertFalse(File(context.filesDir, "escape").exists())
        assertFalse(File(context.filesDir, "splash").exists())

        val outside = File(context.filesDir, "keep").apply { writeText("x") }
        // This call runs outside assertThrows, so a refused delete must pass silently, and the
        // file one level up must survive.
        files.deleteFile("../keep", "splash")
        assertTrue(outside.exists())
    }

    @Test
    fun updateTypesTravelAsOrdinalsAndUnknownOnesAreNull() {
        val adapter = AppModule.provideMoshi().adapter(UpdateType::class.java)
        // Types are decoded by ordinal, so 2 gives Required. The value 7 matches no type and must
        // give null rather than an error.
        assertEquals(UpdateType.Required, adapter.fromJson(JsonReader.of(Buffer().writeUtf8("2"))))
        assertNull(adapter.fromJson(JsonReader.of(Buffer().writeUtf8("7"))))
    }
}
