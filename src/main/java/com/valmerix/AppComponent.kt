package com.valmerix

import androidx.compose.animation.core.C0
import com.valmerix.remote.api.RetrofitApiService
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The providers form a chain: code 0 (the Retrofit service) needs code 1 (the OkHttpClient), which
 * needs code 2 (the logging interceptor).
 */
internal class AppComponent(
    private val appModule: com.valmerix.di.NetworkModule,
    val contextModule: androidx.compose.foundation.lazy.e
) : ComponentBase() {

    private val loggingInterceptorProvider = dagger.internal.c.c(DependencyProvider<HttpLoggingInterceptor>(this, 2))

    private val okHttpClientProvider = dagger.internal.c.c(DependencyProvider<OkHttpClient>(this, 1))

    private val retrofitApiServiceProvider = dagger.internal.c.c(DependencyProvider<RetrofitApiService>(this, 0))

    private val self = this

    class DependencyProvider<T>(private val component: AppComponent, private val code: Int) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (code) {
                0 -> {
                    val client = component.okHttpClientProvider.get() as OkHttpClient
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.d()
                    // Retrofit throws unless baseUrl ends in "/", and relative endpoint paths
                    // resolve against that last segment.
                    Retrofit.Builder()
                        .baseUrl(System.getProperty("valmerix.baseUrl", "https://appapidata.example/00000000-0000-0000-0000-000000000000.asmx/"))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                        .build()
                        .create(RetrofitApiService::class.java)
                }
                // A request fails after 15 s without a connection or 15 s without data.
                // retryOnConnectionFailure lets OkHttp retry some failed connections before an
                // error reaches the caller.
                1 -> OkHttpClient.Builder()
                    .addInterceptor(component.loggingInterceptorProvider.get() as HttpLoggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
                2 -> {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // BODY logs the headers and full bodies of every request and response.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    loggingInterceptor
                }
                else -> throw AssertionError(code)
            } as T
        }
    }

    override fun provideAnimation(): C0 {
        return C0(self)
    }

    override fun provideCollection() = com.google.common.collect.E.j

    override fun providePayu(): com.payu.india.Payu.a {
        return com.payu.india.Payu.a(self)
    }
}
