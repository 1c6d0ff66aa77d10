/*
 * Reads and writes WebshopErrorResponse as a JSON object of the two string fields title and
 * detail, through one shared String adapter.
 */
package de.renroro.app.model.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UNUSED_PARAMETER"
)
class WebshopErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebshopErrorResponse>() {
  /**
   * Order matters: selectName returns 0 for title and 1 for detail, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "detail")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WebshopErrorResponse").append(')') }

  /**
   * Both fields are required and non-null: an explicit null throws unexpectedNull at once, a
   * missing key throws missingProperty after the object ends. Unknown keys are skipped and a
   * repeated key keeps its last value. For {"title":"Oops"}, detail stays null and missingProperty
   * for detail is thrown.
   */
  override fun fromJson(reader: JsonReader): WebshopErrorResponse {
    var title: String? = null
    var detail: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
            "detail", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebshopErrorResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  /**
   * Writes both fields, title first.
   */
  override fun toJson(writer: JsonWriter, value_: WebshopErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
