/*
 * Contract for logging a user in by guid and out again.
 */
package de.renroro.app.domain

import kotlinx.coroutines.flow.StateFlow

interface IAccountUseCase {
    suspend fun login(guid: String)

    val user: StateFlow<String?>

    suspend fun logout()
}
