/*
 * Defines a stored app version exposed as a flow and rewritten on demand.
 */
package de.renroro.app.data

import kotlinx.coroutines.flow.Flow

interface ITrackingDataSource {

    val appVersionFlow: Flow<String>

    suspend fun updateAppVersion()
}
