/*
 * Keeps one app version string in a Preferences DataStore named "tracking", exposes it as a flow
 * and overwrites it on request. Instances come only from getInstance, which builds one per process
 * from the application context, so every caller shares the same store.
 */
package de.renroro.app.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TrackingDataSource private constructor(private val context: Context): ITrackingDataSource {

    private val Context.dataStore: DataStore<Preferences> by  preferencesDataStore(name = "tracking")

    private val APP_VERSION = stringPreferencesKey("app_version")

    override val appVersionFlow: Flow<String> =
        context.dataStore.data.map { preferences -> preferences[APP_VERSION] ?: "307797" }

    override suspend fun updateAppVersion() {
        // edit applies the change as one transaction and suspends until it is saved.
        context.dataStore.edit { settings ->
            settings[APP_VERSION] = "307797"
        }
    }


    companion object {

        @Volatile private var instance: TrackingDataSource? = null

        fun getInstance(context: Context): TrackingDataSource {
           // The volatile read skips the lock once an instance exists, and the second check inside
           // the lock stops two threads from each creating one.
           return instance ?: synchronized(this) {
                // Using applicationContext keeps the singleton from holding on to a shorter-lived
                // context such as an Activity.
                instance ?: TrackingDataSource(context.applicationContext).also { instance = it }
            }
        }
    }
}
