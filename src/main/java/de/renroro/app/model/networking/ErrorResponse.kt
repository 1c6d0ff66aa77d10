/*
 * Wraps a server error body, decoded by a generated Moshi adapter, and makes it parcelable. The
 * body is a list of ApiError entries, a message and a type. Each field is written in turn, and
 * CREATOR reads the fields back in that same order, handing each list entry to ApiError.CREATOR.
 */
package de.renroro.app.model.networking

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val errors: List<ApiError>?,
    val message: String?,
    val errorType: ApiErrorType?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(errors)
        parcel.writeString(message)
        // Stored by constant name rather than id so that valueOf can restore it; null stays null.
        parcel.writeString(errorType?.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorResponse> {
            // Reads follow the order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): ErrorResponse = ErrorResponse(
                parcel.createTypedArrayList(ApiError.CREATOR),
                parcel.readString(),
                parcel.readString()?.let { ApiErrorType.valueOf(it) }
            )

            override fun newArray(size: Int): Array<ErrorResponse?> = arrayOfNulls(size)
        }

        /**
         * Sample response whose single entry has error "InvalidZipcode", which matches no
         * ApiErrorType, so that entry's type resolves to UnknownError.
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
