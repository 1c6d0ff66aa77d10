/*
 * Holds the logged-in user's guid as observable state and keeps push registration in step with it.
 * Login and logout each update the flow first and then re-register the device with the push use
 * case.
 */
package de.renroro.app.domain

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AccountUseCase @Inject constructor(
    private val pushUseCase: IPushUseCase
) : IAccountUseCase {
    
    /**
     * Null means nobody is logged in; it starts that way.
     */
    private val _user = MutableStateFlow<String?>(null)
    override val user: StateFlow<String?> = _user
    
    override suspend fun login(guid: String) {
        _user.value = guid
        pushUseCase.registerDevice(guid)
    }
    
    /**
     * Passes null so the push registration is no longer tied to a user guid.
     */
    override suspend fun logout() {
        _user.value = null
        pushUseCase.registerDevice(null)
    }
}
