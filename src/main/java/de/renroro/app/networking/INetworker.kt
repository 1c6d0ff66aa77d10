package de.renroro.app.networking

import com.github.michaelbull.result.Result

import de.renroro.app.model.networking.AppError

import retrofit2.Response

/**
 * Implementations return the body or an AppError wrapped in a Result instead of the raw Response.
 */
interface INetworker {

    /**
     * Performs the passed network [request] and handles occurring errors.
     */
    suspend fun <T : Any> performing(request: suspend () -> Response<T>): Result<T, AppError>
}
