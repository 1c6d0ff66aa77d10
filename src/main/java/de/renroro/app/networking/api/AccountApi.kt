package de.renroro.app.networking.api

import de.renroro.app.model.PushPreferences

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {
    /**
     * Set push notification preferences for the given [pushToken].
     */
    @POST("AddUpdatePushSettings/{pushToken}/{marketingPushes}/{orderPushes}")
    suspend fun setPushPreferences(
        @Path("pushToken") pushToken: String,
        @Path("marketingPushes") marketingPushes: Boolean,
        @Path("orderPushes") orderPushes: Boolean,
    ): Response<ResponseBody>

    /**
     * Retrieve push notification preferences for the given [pushToken].
     */
    @POST("GetPushSettings/{pushToken}")
    suspend fun getPushPreferences(@Path("pushToken") pushToken: String): Response<PushPreferences>

    /**
     * Check if a rating should be shown for the user with the given [externalGuid].
     */
    @GET("GetRatingModalByExternalUserGuid/{userGuid}")
    suspend fun showRatingForUser(@Path("userGuid") externalGuid: String): Response<Boolean>

    /**
     * Register the device with the given [pushToken] to receive push notifications for the user with the given [externalGuid].
     */
    @POST("AddPushNotificationTokenByUserExternalGuid/{pushToken}")
    suspend fun registerDeviceForPush(
        @Path("pushToken") pushToken: String,
        @Query("userGuid") externalGuid: String?,
        @Query("systemId") systemId: Int = 0
    ): Response<Boolean>

    /**
     * Update the in-app rating consent for the user with the given [externalGuid].
     */
    @PUT("PutAppRatingConsentWithExternalUserGuid/{userGuid}/{consentType}")
    suspend fun putUserConsent(@Path("userGuid") externalGuid: String, @Path("consentType") consentType: Int): Response<Boolean>
}
