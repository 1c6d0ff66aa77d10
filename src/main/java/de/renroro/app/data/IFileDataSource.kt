/*
 * Defines how Base64 content is written to a named file in a folder, returning its path, and how
 * that file is deleted.
 */
package de.renroro.app.data

import java.io.IOException

interface IFileDataSource {

    @Throws(IOException::class)
    fun writeFile(
        base64: String,
        filename: String,
        foldername: String
    ): String

    fun deleteFile(
        filename: String,
        foldername: String
    )
}
