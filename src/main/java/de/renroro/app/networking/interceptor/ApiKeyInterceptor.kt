/*
 * Every outgoing request gets the subscription key header, and I/O failures are turned into a
 * synthetic 408 response instead of propagating as exceptions.
 */
package de.renroro.app.networking.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor used to add api-key into the request-header.
 */
class ApiKeyInterceptor(private val apiKey: String): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // header() replaces any existing value under this name rather than adding a second one.
        val authorizedRequest = request.newBuilder()
            .header("Ocp-Apim-Subscription-Key", apiKey)
            .build()

        return try {
            chain.proceed(authorizedRequest)
        } catch (e: IOException) {
            // Built on the original, unkeyed request; the body holds the exception's class name
            // and the message holds its text.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .message(e.message ?: "Exception message missing")
                .body("${e.javaClass.simpleName} occurred".toResponseBody())
                .code(408)
                .build()
        }
    }
}
