package de.renroro.app.model.networking

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * JSON errorType matches enum constant names, not ApiErrorType.id.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ErrorResponse(
    val errors: List<ApiError>?,
    val message: String?,
    val errorType: ApiErrorType?
) : Parcelable {

    companion object {

        /**
         * Sample with one InvalidZipcode error; its errorType stays UnknownError regardless.
         */
        val mock: ErrorResponse = ErrorResponse(
            listOf(
                ApiError(
                    message = "Vertippt? Bitte überprüfen Sie Ihre Eingabe und versuchen Sie es erneut.",
                    error = "InvalidZipcode"
                )
            ),
            "Error",
            ApiErrorType.UnknownError
        )
    }
}
