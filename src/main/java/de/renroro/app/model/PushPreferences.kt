/*
 * Holds two push notification opt-in flags, with a Moshi-generated JSON adapter.
 */
package de.renroro.app.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushPreferences(
    val marketingPushes: Boolean,
    val orderPushes: Boolean
)
