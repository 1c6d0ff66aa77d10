/*
 * Manages push-notification preferences and device registration through the account API. When it
 * is built, it asks Firebase for a messaging token and publishes the result through a StateFlow.
 * Each network call runs inside the injected networker and first looks up the Airship channel id,
 * which is passed as the identifier to the API request. Callers that only need success or failure
 * get Unit back.
 */
package de.renroro.app.domain

import android.util.Log

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.google.firebase.messaging.FirebaseMessaging
import com.urbanairship.UAirship

import de.renroro.app.model.PushPreferences
import de.renroro.app.model.networking.AppError
import de.renroro.app.networking.INetworker
import de.renroro.app.networking.api.AccountApi

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

@Singleton
class PushUseCase @Inject constructor(
    private val networker: INetworker,
    private val accountApi: AccountApi,
) : IPushUseCase {

    companion object {
        private const val TAG = "PushUseCase"
    }

    /**
     * Stays null until the Firebase task succeeds, and stays null for good if that task fails.
     */
    private val _deviceToken = MutableStateFlow<String?>(null)
    override val deviceToken: StateFlow<String?> = _deviceToken

    /**
     * Runs once per instance, so the token is fetched only at construction and is never refreshed
     * here.
     */
    init {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                _deviceToken.value = it.result
                Log.d(TAG, "Received device token: ${it.result}")
            } else {
                Log.w(TAG, "Failed to receive device token")
            }
        }
    }

    override suspend fun getPushPreferences(): Result<PushPreferences, AppError> {
        return networker.performing {
            withToken { accountApi.getPushPreferences(it) }
        }
    }

    override suspend fun setPushPreferences(
        marketingPushes: Boolean,
        orderPushes: Boolean,
    ): Result<Unit, AppError> {
        // The response body is dropped by the map below, so callers learn only whether the call
        // succeeded.
        return networker.performing {
            withToken { accountApi.setPushPreferences(it, marketingPushes, orderPushes) }
        }.map { Unit }
    }

    override suspend fun registerDevice(guid: String?): Result<Unit, AppError> {
        return networker.performing {
            withToken { accountApi.registerDeviceForPush(it, guid) }
        }.andThen {
            // A successful call whose body is false still becomes a network error, so Ok means the
            // server accepted the registration.
            if (it) Ok(Unit) else Err(AppError.Network())
        }
    }

    /**
     * Without a channel id, func is never invoked and no request is sent; an error response with
     * status 900 is returned instead.
     */
    private suspend fun <T: Any> withToken(func: suspend (String) -> Response<T>): Response<T> {
        val id = UAirship.shared().channel.id
        return if (id != null) {
            Log.d(TAG, "Fetched Airship Token $id")
            func(id)
        } else {
            Log.w(TAG, "Failed to get Airship Token")
            // Synthetic error response used when no Airship channel id is available
            Response.error(900, "Airship Error".toResponseBody())
        }
    }
}
