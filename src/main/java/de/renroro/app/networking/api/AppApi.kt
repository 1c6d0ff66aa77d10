package de.renroro.app.networking.api

import de.renroro.app.model.UpdateType
import de.renroro.app.networking.dto.SplashScreenRequest
import de.renroro.app.networking.dto.SplashScreenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * App specific endpoints for the online shop service.
 */
interface AppApi {

    /** Request all splash screens. */
    @POST("SplashScreen/GetSplashScreenData")
    suspend fun getAllSplashScreens(@Body body: SplashScreenRequest): Response<SplashScreenResponse>

    /** Check if update is necessary for given app [version] build. */
    @GET("AppVersion/0/{version}")
    suspend fun checkVersion(@Path("version") version: String): Response<UpdateType>
}
