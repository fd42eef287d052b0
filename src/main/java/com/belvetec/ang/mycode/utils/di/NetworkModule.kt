/*
 * Builds the API stack as two parallel chains, in which each client feeds its Retrofit and each
 * Retrofit feeds its ApiServices. @Named qualifiers tell the chains apart so both can be injected
 * side by side. Both chains share the base URL, the Gson, the logging interceptor and one timeout
 * in seconds. The authorized chain adds an interceptor that reads the saved token from
 * SessionManager on each request, and a ping interval.
 */
package com.belvetec.ang.mycode.utils.di

import com.belvetec.ang.mycode.data.network.ApiServices
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.utils.ACCEPT
import com.belvetec.ang.mycode.utils.APPLICATION_JSON
import com.belvetec.ang.mycode.utils.AUTHORIZATION
import com.belvetec.ang.mycode.utils.BASE_URL
import com.belvetec.ang.mycode.utils.CONNECTION_TIME
import com.belvetec.ang.mycode.utils.NAMED_PING
import com.belvetec.ang.mycode.utils.PING_INTERVAL
import com.belvetec.ang.mycode.utils.TOKEN
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API is reached through two clients: the authorized one sends the saved token, the other (for login) does not.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The system property "ang.api.url" points the app at another server, such as one on this machine.
     */
    @Provides
    fun provideBaseUrl(): String = System.getProperty("ang.api.url") ?: BASE_URL

    @Provides
    fun provideGson(): Gson = Gson()

    @Provides
    fun provideTimeout(): Long = CONNECTION_TIME

    /**
     * Read as seconds, because provideAuthorizedClient passes it with TimeUnit.SECONDS.
     */
    @Provides
    @Named(NAMED_PING)
    fun providePingInterval(): Long = PING_INTERVAL

    /**
     * BASIC logs only request and response lines and sizes, not headers, so the Authorization
     * value is not logged.
     */
    @Provides
    fun provideInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Named("authorized_client")
    fun provideAuthorizedClient(
        timeout: Long,
        @Named(NAMED_PING) pingInterval: Long,
        session: SessionManager,
        interceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = runBlocking { session.getToken.first() }
            // runBlocking holds the calling OkHttp thread until the token flow emits once. The
            // header is set with header(), so it replaces any Authorization the request already
            // had and becomes TOKEN, a space, then the token.
            chain.proceed(
                chain.request().newBuilder()
                    .header(AUTHORIZATION, "$TOKEN $token")
                    .header(ACCEPT, APPLICATION_JSON)
                    .build()
            )
        }
        .addInterceptor(interceptor)
        .timeouts(timeout)
        .pingInterval(pingInterval, TimeUnit.SECONDS)
        .build()

    /**
     * Used for calls made before a token exists; it has neither the header interceptor nor a ping
     * interval.
     */
    @Provides
    @Named("unauthorized_client")
    fun provideUnauthorizedClient(timeout: Long, interceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).timeouts(timeout).build()

    @Provides
    @Named("authorized_retrofit")
    fun provideAuthorizedRetrofit(
        baseUrl: String,
        gson: Gson,
        @Named("authorized_client") client: OkHttpClient
    ): Retrofit = retrofit(baseUrl, gson, client)

    @Provides
    @Named("unauthorized_retrofit")
    fun provideUnauthorizedRetrofit(
        baseUrl: String,
        gson: Gson,
        @Named("unauthorized_client") client: OkHttpClient
    ): Retrofit = retrofit(baseUrl, gson, client)

    @Provides
    @Named("authorized_api")
    fun provideAuthorizedApi(@Named("authorized_retrofit") retrofit: Retrofit): ApiServices =
        retrofit.create(ApiServices::class.java)

    @Provides
    @Named("unauthorized_api")
    fun provideUnauthorizedApi(@Named("unauthorized_retrofit") retrofit: Retrofit): ApiServices =
        retrofit.create(ApiServices::class.java)

    /**
     * One value sets all three timeouts; with 20, connecting may take 20 s, and so may each read
     * or write.
     */
    private fun OkHttpClient.Builder.timeouts(seconds: Long) = connectTimeout(seconds, TimeUnit.SECONDS)
        .readTimeout(seconds, TimeUnit.SECONDS)
        .writeTimeout(seconds, TimeUnit.SECONDS)

    /**
     * Retrofit rejects a base URL that does not end in "/", and the URL the tests set ("/api/v1/")
     * keeps the slash.
     */
    private fun retrofit(baseUrl: String, gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
}
