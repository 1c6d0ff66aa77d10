/*
 * Builds a TLS socket factory that presents a client certificate from a bundled PKCS12 raw
 * resource and checks servers with the platform's default trust manager. getX509TrustManager
 * returns a trust manager from the same platform source.
 */
package de.renroro.app.networking.security

import android.content.Context

import de.renroro.app.R

import java.io.InputStream
import java.security.KeyStore

import javax.inject.Inject
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.internal.platform.Platform

class NetworkSecurity @Inject constructor() {

    fun getSSLSocketFactory(context: Context): SSLSocketFactory {
        val ks: KeyStore = KeyStore.getInstance("PKCS12")
        val ksInputStream: InputStream = context.resources.openRawResource(R.raw.clientcert)

        val password = "CLIENT_CERT_PASSWORD".toCharArray()

        // The same password unlocks both the keystore file and the private key inside it.
        ks.load(ksInputStream, password )
        val kmf = KeyManagerFactory.getInstance("X509")
        kmf.init(ks, password)
        val keyManagers = kmf.keyManagers

        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        // Passing null for the SecureRandom lets the TLS provider use its default randomness
        // source.
        sslContext.init(keyManagers, arrayOf<TrustManager>(getX509TrustManager()), null)

        return sslContext.socketFactory
    }

    fun getX509TrustManager(): X509TrustManager = Platform.get().platformTrustManager()
}
