/*
 * Implements the rating calls by reading the current user id and passing it to the account API
 * through the networker. Both methods stop early when no user is set, and only showRating reports
 * that, as a not-logged-in error.
 */
package de.renroro.app.feature.rating.domain

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import de.renroro.app.domain.IAccountUseCase
import de.renroro.app.model.networking.AppError
import de.renroro.app.model.networking.UserError
import de.renroro.app.networking.INetworker
import de.renroro.app.networking.api.AccountApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RatingUseCase
@Inject
internal constructor(
    private val networker: INetworker,
    private val accountApi: AccountApi,
    private val accountUseCase: IAccountUseCase,
) : IRatingUseCase {
    override suspend fun showRating(): Result<Boolean, AppError> {
        // The id is read once per call, so a later login or logout won't change this request.
        val userId = accountUseCase.user.value
        if (userId == null) return Err(AppError.User(UserError.NotLoggedIn))
        return networker.performing { accountApi.showRatingForUser(userId) }
    }
    
    override suspend fun sendUserConsent(consentType: ConsentType) {
        val userId = accountUseCase.user.value
        if (userId == null) return
        networker.performing { accountApi.putUserConsent(userId, consentType.id) }
    }
}
