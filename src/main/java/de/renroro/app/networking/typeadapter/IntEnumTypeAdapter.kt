/*
 * Moshi adapter that maps any enum to and from its ordinal number.
 */
package de.renroro.app.networking.typeadapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class IntEnumTypeAdapter<T: Enum<T>>(private val enumType: Class<T>): JsonAdapter<T>() {

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value != null) {
            writer.value(value.ordinal)
        }
    }

    override fun fromJson(reader: JsonReader): T? {
        // An out-of-range number, such as 5 for a three-constant enum, yields null instead of
        // throwing.
        return enumType.enumConstants?.getOrNull(reader.nextInt())
    }
}
