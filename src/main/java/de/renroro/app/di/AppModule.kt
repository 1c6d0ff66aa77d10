/*
 * Hilt providers for the app-wide graph: platform services, the splash-screen database and
 * repository, one Moshi, one OkHttp client and two Retrofit instances told apart by the App and
 * Account qualifiers. Moshi and the client are singletons shared by both Retrofit instances, so
 * every API call goes through the same API-key interceptor, the same TLS setup and the same JSON
 * adapters. Each API interface is created once from its qualified Retrofit, which the private
 * retrofit helper builds.
 */
package de.renroro.app.di

import android.content.Context
import android.net.ConnectivityManager
import android.os.Vibrator
import androidx.room.Room
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.renroro.app.R
import de.renroro.app.data.FileDataSource
import de.renroro.app.data.IRenroroRepository
import de.renroro.app.data.RenroroRepository
import de.renroro.app.data.TrackingDataSource
import de.renroro.app.data.db.ISplashScreenDatabase
import de.renroro.app.di.qualifier.Account
import de.renroro.app.di.qualifier.App
import de.renroro.app.model.ScaleType
import de.renroro.app.model.UpdateType
import de.renroro.app.model.networking.ErrorResponse
import de.renroro.app.model.networking.WebshopErrorResponse
import de.renroro.app.networking.api.AccountApi
import de.renroro.app.networking.api.AppApi
import de.renroro.app.networking.interceptor.ApiKeyInterceptor
import de.renroro.app.networking.security.NetworkSecurity
import de.renroro.app.networking.typeadapter.ApiErrorTypeAdapter
import de.renroro.app.networking.typeadapter.IntEnumTypeAdapter
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The !! makes a missing system service fail at injection rather than later at use; unscoped,
     * so each injection asks the context again.
     */
    @Provides
    fun provideConnectivityManager(@ApplicationContext context: Context): ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)!!

    @Provides
    fun provideVibrator(@ApplicationContext context: Context): Vibrator =
        context.getSystemService(Vibrator::class.java)!!

    /**
     * Singleton, so the whole app shares one Room instance over the database file named
     * splash_screens.
     */
    @Provides
    @Singleton
    fun provideSplashScreenDatabase(@ApplicationContext context: Context): ISplashScreenDatabase =
        Room.databaseBuilder(context, ISplashScreenDatabase::class.java, "splash_screens").build()

    /**
     * The repository gets the singleton database from the provider above, while the tracking
     * source comes from its own getInstance rather than from this graph.
     */
    @Provides
    @Singleton
    fun provideRepository(
        @ApplicationContext context: Context,
        splashScreenDatabase: ISplashScreenDatabase,
    ): IRenroroRepository = RenroroRepository(
        TrackingDataSource.getInstance(context),
        FileDataSource(context),
        splashScreenDatabase,
    )

    /**
     * Order matters: the explicit adapters are consulted before KotlinJsonAdapterFactory, which
     * addLast keeps as the fallback, so UpdateType and ScaleType go through IntEnumTypeAdapter
     * instead of reflection.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(ApiErrorTypeAdapter())
        .add(UpdateType::class.java, IntEnumTypeAdapter(UpdateType::class.java))
        .add(ScaleType::class.java, IntEnumTypeAdapter(ScaleType::class.java))
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Both error adapters come from the singleton Moshi and so share its custom adapters.
     */
    @Provides
    fun provideErrorResponseAdapter(moshi: Moshi): JsonAdapter<ErrorResponse> =
        moshi.adapter(ErrorResponse::class.java)

    @Provides
    fun provideWebshopErrorResponseAdapter(moshi: Moshi): JsonAdapter<WebshopErrorResponse> =
        moshi.adapter(WebshopErrorResponse::class.java)

    /**
     * The socket factory and trust manager are taken from the same NetworkSecurity, as OkHttp
     * expects the pair to match; the API key is read from resources once for the singleton client.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context, networkSecurity: NetworkSecurity): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(ApiKeyInterceptor(context.getString(R.string.api_key)))
            .sslSocketFactory(networkSecurity.getSSLSocketFactory(context), networkSecurity.getX509TrustManager())
            .build()

    /**
     * The qualifier keeps this instance apart from the account one, since both are plain Retrofit;
     * the base URL comes from resources.
     */
    @Provides
    @App
    fun provideAppRetrofit(@ApplicationContext context: Context, client: OkHttpClient, moshi: Moshi): Retrofit =
        retrofit(context.getString(R.string.app_api_base_url), client, moshi)

    @Provides
    @Account
    fun provideAccountRetrofit(@ApplicationContext context: Context, client: OkHttpClient, moshi: Moshi): Retrofit =
        retrofit(context.getString(R.string.account_api_base_url), client, moshi)

    @Provides
    @Singleton
    fun provideAppApi(@App retrofit: Retrofit): AppApi = retrofit.create(AppApi::class.java)

    @Provides
    @Singleton
    fun provideAccountApi(@Account retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)

    /**
     * Retrofit's baseUrl throws if the URL's path does not end in a slash, so both resource
     * strings have to keep one.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
