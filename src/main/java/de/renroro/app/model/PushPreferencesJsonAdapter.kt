/*
 * Reads and writes PushPreferences as a JSON object with two boolean fields, marketingPushes and
 * orderPushes. fromJson matches each field name to an index in options, keeps the last value if a
 * name repeats, and skips unknown names. It throws if either field is null or missing. toJson
 * always writes both fields in a fixed order.
 */
package de.renroro.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushPreferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushPreferences>() {
  /**
   * The order of these names must match the when branches in fromJson: index 0 is marketingPushes
   * and index 1 is orderPushes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("marketingPushes",
      "orderPushes")

  /**
   * Both fields share this one adapter because both are Boolean.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "marketingPushes")

  override fun toString(): String = "GeneratedJsonAdapter(PushPreferences)"

  override fun fromJson(reader: JsonReader): PushPreferences {
    // These locals are nullable so that a field that never appeared can be told apart from a field
    // that is false.
    var marketingPushes: Boolean? = null
    var orderPushes: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default value.
          marketingPushes = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("marketingPushes", "marketingPushes", reader)
        }
        1 -> {
          orderPushes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderPushes",
              "orderPushes", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared throws here, so {"orderPushes":true} fails on marketingPushes.
    return PushPreferences(
        marketingPushes = marketingPushes ?: throw
            Util.missingProperty("marketingPushes", "marketingPushes", reader),
        orderPushes = orderPushes ?: throw Util.missingProperty("orderPushes", "orderPushes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushPreferences?) {
    // A null value is rejected before anything is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output is, for example, {"marketingPushes":true,"orderPushes":false}.
    writer.beginObject()
    writer.name("marketingPushes")
    booleanAdapter.toJson(writer, value_.marketingPushes)
    writer.name("orderPushes")
    booleanAdapter.toJson(writer, value_.orderPushes)
    writer.endObject()
  }
}
