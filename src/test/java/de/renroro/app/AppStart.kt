package de.renroro.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renroro.backend.BackendStandIn
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The README's start command (`-Dtest=AppStart`; surefire's default names leave it out of the
 * tests): starts the backend stand-in and then the app in Robolectric as the manifest declares it,
 * through its launcher intent. Once the first screen has settled it is written to
 * target/screen.png and the URL that the WebView loaded is printed.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AppStart.PageLoadingWebView::class])
class AppStart {

    /**
     * Robolectric's WebView loads no page; this one plays a page's load events to the app's
     * clients, as a real one does, so the splash screen is released once the page has "loaded".
     */
    @Implements(WebView::class)
    class PageLoadingWebView : ShadowWebView() {
        @RealObject lateinit var view: WebView

        @Implementation
        override fun loadUrl(url: String) {
            super.loadUrl(url)
            Handler(Looper.getMainLooper()).post {
                webViewClient.onPageStarted(view, url, null)
                webChromeClient.onProgressChanged(view, 100)
                webViewClient.onPageFinished(view, url)
            }
        }
    }

    @Test
    fun start() {
        val backend = BackendStandIn().apply { start() }
        try {
            val context = ApplicationProvider.getApplicationContext<RenroroApplication>()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val activityClass = Class.forName(launch.component!!.className).asSubclass(MainActivity::class.java)
            val activity = Robolectric.buildActivity(activityClass, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("WebView loaded: " + shadowOf(findWebView(decor)!!).lastLoadedUrl)
        } finally {
            backend.stop()
        }
    }
}
