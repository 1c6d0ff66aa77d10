/*
 * Lists authentication-related failures that AppError.User wraps, each a singleton object.
 */
package de.renroro.app.model.networking

sealed class UserError {
    object Unauthorized : UserError()
    object AuthenticationToken : UserError()
    object NotLoggedIn : UserError()
}
