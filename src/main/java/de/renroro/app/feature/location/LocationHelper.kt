/*
 * Requests one-time, high-accuracy device positions from the fused location provider and handles
 * the location permission checks around it. A caller checks isLocationPermissionGranted, may ask
 * shouldShowRationaleForLocationPermission, can send the user to the app's settings screen with
 * goToLocationSettings, and calls getLocationOnce once permission exists. Results arrive later
 * through the callback.
 */
package de.renroro.app.feature.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

class LocationHelper(context: Context) {
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * One token source serves every request made through this instance, so cancelling it would
     * affect all of them.
     */
    private val cancellationTokenSource = CancellationTokenSource()
    /**
     * Keeping the application context rather than the passed one avoids holding on to an Activity.
     */
    private val appContext = context.applicationContext

    // Hole die Location einmalig, bei Fehler wird null geliefert
    fun getLocationOnce(onLocationRetrieved: (Location?) -> Unit) {
        // The lint warning is silenced, so the location permission must already be granted when
        // this runs.
        @Suppress("MissingPermission")
        fusedLocationClient
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
            .addOnSuccessListener { location ->
                onLocationRetrieved(location)
            }
            .addOnFailureListener {
                // A failure gives null, just as a success without a position fix can, so callers
                // cannot tell the two apart.
                onLocationRetrieved(null)
            }
    }

    fun isLocationPermissionGranted(): Boolean {
        // Only the fine permission counts, so a user who granted coarse location alone gets false.
        return ContextCompat.checkSelfPermission(
            appContext,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    fun goToLocationSettings(context: Context) {
        val openSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI makes the system open this app's own details page.
            data = Uri.fromParts("package", appContext.packageName, null)
        }
        context.startActivity(openSettings)
    }

    /**
     * Takes the Activity from the caller, because the kept application context is never one.
     */
    fun shouldShowRationaleForLocationPermission(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
