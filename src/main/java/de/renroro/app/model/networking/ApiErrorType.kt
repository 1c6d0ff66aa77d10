/*
 * Maps server error code strings to known error types.
 */
package de.renroro.app.model.networking

enum class ApiErrorType(val id: String) {
    UnknownError("unknownError"),
    UserAlreadyExists("UserAlreadyExists");

    companion object {

        fun from(id: String?): ApiErrorType {
            // Matching is exact, so null or any unlisted id such as "userAlreadyExists" yields
            // UnknownError.
            return values().firstOrNull { it.id == id } ?: UnknownError
        }
    }
}
