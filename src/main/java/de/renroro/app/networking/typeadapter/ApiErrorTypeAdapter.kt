/*
 * Moshi adapter that writes an ApiErrorType as its id string and reads it back through
 * ApiErrorType.from.
 */
package de.renroro.app.networking.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import de.renroro.app.model.networking.ApiErrorType

class ApiErrorTypeAdapter {

    @ToJson
    fun toJson(type: ApiErrorType) = type.id

    @FromJson
    fun fromJson(id: String) = ApiErrorType.from(id)
}
