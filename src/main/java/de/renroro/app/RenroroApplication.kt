package de.renroro.app

import android.app.Application
import android.content.pm.ApplicationInfo
import android.webkit.WebView

import dagger.hilt.android.HiltAndroidApp

/**
 * Custom Application class required for Hilt.
 * Hilt generates Hilt_RenroroApplication from this.
 */
@HiltAndroidApp(Application::class)
class RenroroApplication : Hilt_RenroroApplication() {
    /**
     * Hilt_RenroroApplication injects the application's dependencies in onCreate, so
     * super.onCreate() must run before any other startup work.
     */
    override fun onCreate() {
        super.onCreate()
        // Only debuggable builds let a debugger inspect the WebViews.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }
}
