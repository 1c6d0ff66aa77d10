/*
 * Holds a webshop error body of title and detail, turns it into the app's ErrorResponse, and makes
 * it Parcelable by hand: writeToParcel writes title then detail, and CREATOR reads them back in
 * that order.
 */
package de.renroro.app.model.networking

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebshopErrorResponse(val title: String, val detail: String): Parcelable{
    /**
     * The title serves as both the overall message and the error's code, while detail
     * becomes the user-facing error message.
     */
    fun getErrorResponse(): ErrorResponse = ErrorResponse(
        errors = listOf(ApiError(message = detail, error = title)),
        message = title,
        errorType = ApiErrorType.UnknownError
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Title must be written first, since createFromParcel takes the first string read as
        // title.
        parcel.writeString(title)
        parcel.writeString(detail)
    }

    companion object{
        val mock = WebshopErrorResponse(title = "Error", detail = "Vertippt? Bitte \u00fcberpr\u00fcfen Sie Ihre Eingabe und versuchen Sie es erneut.")

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable loading
         * looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebshopErrorResponse> {
            override fun createFromParcel(parcel: Parcel): WebshopErrorResponse = WebshopErrorResponse(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<WebshopErrorResponse?> = arrayOfNulls(size)
        }
    }
}
