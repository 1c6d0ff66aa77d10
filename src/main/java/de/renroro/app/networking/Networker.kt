package de.renroro.app.networking

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException

import de.renroro.app.model.networking.ApiError
import de.renroro.app.model.networking.ApiErrorType
import de.renroro.app.model.networking.AppError
import de.renroro.app.model.networking.ErrorResponse
import de.renroro.app.model.networking.WebshopErrorResponse

import java.io.IOException

import javax.inject.Inject

import retrofit2.Response

class Networker @Inject constructor(
    private val errorResponseAdapter: JsonAdapter<ErrorResponse>,
    private val webshopErrorResponseAdapter: JsonAdapter<WebshopErrorResponse>,
    private val connectivity: IConnectivity
) : INetworker {

    override suspend fun <T : Any> performing(request: suspend () -> Response<T>): Result<T, AppError> {
        // When offline, the request lambda is never invoked and a Network error is returned at
        // once.
        if (!connectivity.isConnected()) {
            return Err(AppError.Network())
        }

        val response = request()
        return handleResponse(response)
    }

    private fun <T : Any> handleResponse(response: Response<T>) =
        if (response.isSuccessful && response.body() != null) {
            Ok(response.body()!!)
        } else {
            Err(handleResponseError(response))
        }

    private fun <T> handleResponseError(response: Response<T>): AppError {
        val errorResponse = when (response.code()) {
            400 -> {
                // API responded with a formal error message response.
                val errorString = response.errorBody()?.string()
                val errorResponse =
                    errorString?.let { readErrorBody { errorResponseAdapter.fromJson(it) } }
                // A 400 with a missing body, or with a body that deserializes to null, falls back
                // to a generic Network error.
                errorResponse?.let { AppError.Api(it) } ?: AppError.Network()
            }
            else -> {
                // Any other error code: try to read and deserialize the WebshopErrorResponse.
                // If that fails, the exception is mapped to an ErrorResponse instead.
                val errorString = response.errorBody()?.string()

                val errorResponse = errorString?.let {
                    readErrorBody {
                        // This is the getErrorResponse() mapping, which turns title and detail
                        // into a single ApiError.
                        webshopErrorResponseAdapter.fromJson(it)?.getErrorResponse()
                    }
                }
                // The result is null only when the body is absent or the JSON is literally null.
                // The raw body string is then kept on the Network error.
                errorResponse?.let { AppError.Api(apiError = it) } ?: AppError.Network(
                    message = errorString
                )
            }
        }
        return errorResponse
    }

    /**
     * Reads an error body with [read]. A body that Moshi cannot read, whatever the code, is mapped
     * from the exception instead of thrown.
     */
    private fun readErrorBody(read: () -> ErrorResponse?): ErrorResponse? =
        try {
            read()
        } catch (jsonError: JsonDataException) {
            // If the error response body is malformed according to the moshi adapter, map relevant values to the ErrorResponse.
            mapExceptionToErrorResponse(jsonError)
        } catch (ioError: IOException) {
            mapExceptionToErrorResponse(ioError)
        }

    /**
     * The exception's message and its cause's message fill message and error, with fixed
     * placeholder strings when either is null.
     */
    private fun mapExceptionToErrorResponse(e: Exception) = ApiError(
        message = e.message ?: "Missing error message",
        error = e.cause?.message ?: "Missing cause"
    ).let {
        ErrorResponse(
            errors = listOf(it),
            message = "Message",
            errorType = ApiErrorType.UnknownError
        )
    }
}
