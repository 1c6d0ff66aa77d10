/*
 * Three levels of update urgency: none, suggested or required.
 */
package de.renroro.app.model

enum class UpdateType {
    None,
    Suggested,
    Required
}
