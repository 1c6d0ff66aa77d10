package de.renroro.app.model.networking

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiError(
    val message: String?,
    val error: String?,
) : Parcelable {

    /**
     * Computed per read; null or unrecognised error codes become UnknownError.
     */
    val type: ApiErrorType
        get() = ApiErrorType.from(error)
}
