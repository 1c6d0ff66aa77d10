/*
 * Tests how Networker.performing turns missing connectivity and failed Retrofit responses into
 * AppError values. The Networker is built from the real AppModule Moshi and error adapters and a
 * Connectivity over Robolectric's ConnectivityManager, so parsing matches the app. A 400 body is
 * read as ErrorResponse, any other failing code as WebshopErrorResponse, and a body that does not
 * parse becomes an error built from the parse exception.
 */
package de.renroro.app

import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import de.renroro.app.di.AppModule
import de.renroro.app.model.networking.ApiError
import de.renroro.app.model.networking.ApiErrorType
import de.renroro.app.model.networking.AppError
import de.renroro.app.model.networking.ErrorResponse
import de.renroro.app.networking.Connectivity
import de.renroro.app.networking.Networker
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(AndroidJUnit4::class)
class NetworkerTest {
    private val context = ApplicationProvider.getApplicationContext<RenroroApplication>()
    private val moshi = AppModule.provideMoshi()
    private val networker = Networker(
        AppModule.provideErrorResponseAdapter(moshi),
        AppModule.provideWebshopErrorResponseAdapter(moshi),
        Connectivity(context),
    )

    /**
     * Runs performing on a block that returns an error response with the given code and body.
     */
    private fun failWith(code: Int, body: String): Result<String, AppError> =
        runBlocking { networker.performing { Response.error<String>(code, body.toResponseBody()) } }

    @Test
    fun offlineFailsWithoutCallingTheServer() {
        // With the default network inactive and no network info, performing must return Network
        // without running the block.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        var called = false
        val result = runBlocking { networker.performing { called = true; Response.success("x") } }
        assertEquals(Err(AppError.Network()), result)
        assertTrue(!called)
    }

    @Test
    fun badRequestReadsTheErrorResponse() {
        val result = failWith(400, """{"errors":[{"message":"Wrong zip","error":"InvalidZipcode"}],"message":"Error","errorType":"UserAlreadyExists"}""")
        assertEquals(
            Err(AppError.Api(ErrorResponse(listOf(ApiError("Wrong zip", "InvalidZipcode")), "Error", ApiErrorType.UserAlreadyExists))),
            result
        )
    }

    @Test
    fun otherCodesReadTheWebshopError() {
        // A 401 webshop body maps title to both the top message and the error code, detail to the
        // error message, and the type to UnknownError.
        val result = failWith(401, """{"title":"Unauthorized","detail":"Wrong key"}""")
        assertEquals(
            Err(AppError.Api(ErrorResponse(listOf(ApiError("Wrong key", "Unauthorized")), "Unauthorized", ApiErrorType.UnknownError))),
            result
        )
    }

    @Test
    fun malformedBodyIsMappedFromTheException() {
        // A 500 body lacking detail fails to parse, giving message Message, type UnknownError and
        // one error whose message names detail; a 400 body whose errors is a string fails the same
        // way, naming errors.
        val error = (failWith(500, """{"title":"Oops"}""") as Err).error as AppError.Api
        assertEquals("Message", error.apiError.message)
        assertEquals(ApiErrorType.UnknownError, error.apiError.errorType)
        assertTrue(error.apiError.errors!!.single().message!!.contains("detail"))

        val badRequest = (failWith(400, """{"errors":"none","message":"Error"}""") as Err).error as AppError.Api
        assertEquals(ApiErrorType.UnknownError, badRequest.apiError.errorType)
        assertTrue(badRequest.apiError.errors!!.single().message!!.contains("errors"))
    }
}
