package de.renroro.app.feature.rating.domain

import com.github.michaelbull.result.Result
import de.renroro.app.model.networking.AppError

/**
 * sendUserConsent returns nothing, so callers cannot tell whether the consent reached the backend.
 */
interface IRatingUseCase {

    /**
     * asks the backend whether the rating prompt should be shown for this user
     */
    suspend fun showRating(): Result<Boolean, AppError>

    /**
     * sends the consent of the user to the backend
     *
     * @param consentType the consent type
     */
    suspend fun sendUserConsent(consentType: ConsentType)
}
