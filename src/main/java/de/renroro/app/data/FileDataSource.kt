/*
 * Decodes Base64 text into a file inside a named folder under the app's private files directory
 * and returns the file's absolute path, or deletes such a file. Both methods build the folder and
 * file paths the same way and check them with isInsideFolder before touching disk.
 */
package de.renroro.app.data

import android.content.Context
import android.util.Base64

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDataSource(private val context: Context): IFileDataSource {

    @Throws(IOException::class)
    override fun writeFile(
        base64: String,
        filename: String,
        foldername: String
    ): String {

        val folder = File(context.filesDir, foldername)
        val file = File(folder, filename)
        // Canonical paths resolve "..", so a filename such as "../x" that escapes the folder is
        // rejected before anything is written.
        if (!isInsideFolder(folder, file)) {
            throw IOException("Filename resolves outside of folder: $filename")
        }
        // The folder is created only after the check passes.
        folder.mkdirs()
        FileOutputStream(file).use { outputStream ->
            outputStream.write(Base64.decode(base64, Base64.DEFAULT))
        }
        return file.absolutePath
    }

    override fun deleteFile(
        filename: String,
        foldername: String
    ) {
        val folder = File(context.filesDir, foldername)
        val file = File(folder, filename)
        if (!isInsideFolder(folder, file)) {
            // A name that resolves outside the folder is ignored without an error.
            return
        }
        file.delete()
    }

    private fun isInsideFolder(folder: File, file: File): Boolean {
        val basePath = folder.canonicalPath
        val filePath = file.canonicalPath
        // Adding the separator keeps "splash2/a" from matching base "splash", and it rejects a
        // name that resolves to the folder itself.
        return filePath.startsWith(basePath + File.separator)
    }
}
