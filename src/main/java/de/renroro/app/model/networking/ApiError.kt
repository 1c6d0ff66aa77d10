/*
 * Holds one server error entry, decoded by a generated Moshi adapter, and makes it parcelable by
 * writing message and then error.
 */
package de.renroro.app.model.networking

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val message: String?,
    val error: String?,
) : Parcelable {

    /**
     * Computed on every access rather than stored, so it always follows the current error string.
     */
    val type: ApiErrorType
        get() = ApiErrorType.from(error)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(error)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiError> {
            // Reads back in writeToParcel order: message first, then error.
            override fun createFromParcel(parcel: Parcel): ApiError = ApiError(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ApiError?> = arrayOfNulls(size)
        }
    }
}
