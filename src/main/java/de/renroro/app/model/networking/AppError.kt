/*
 * Sorts app failures into network, server response, authentication and custom cases; Custom
 * carries an Int, not text.
 */
package de.renroro.app.model.networking

sealed class AppError {
    data class Network(val message: String? = null) : AppError()
    data class Api(val apiError: ErrorResponse) : AppError()
    data class User(val userError: UserError) : AppError()
    data class Custom(val message: Int) : AppError()
}
