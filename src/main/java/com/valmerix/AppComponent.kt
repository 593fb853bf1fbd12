/*
 * Builds the app-wide network graph: a logging interceptor feeds an OkHttp client, which feeds a
 * Gson-backed Retrofit implementation of RetrofitApiService. Each of the three objects sits behind
 * a DoubleCheck provider, so the first get() creates it and later calls return that same instance
 * for the component's lifetime. A single DependencyProvider class serves all three, choosing what
 * to build by an integer code and fetching upstream objects back through the component's own
 * providers. The component also passes itself to the builders of its activity-retained and service
 * child components.
 */
package com.valmerix

import com.valmerix.remote.api.RetrofitApiService
import com.google.common.collect.ImmutableSet
import com.google.gson.GsonBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class AppComponent(
    private val appModule: com.valmerix.di.NetworkModule,
    val contextModule: ApplicationContextModule
) : ComponentBase() {

    private val loggingInterceptorProvider = DoubleCheck.provider(DependencyProvider<HttpLoggingInterceptor>(this, 2))

    private val okHttpClientProvider = DoubleCheck.provider(DependencyProvider<OkHttpClient>(this, 1))

    private val retrofitApiServiceProvider = DoubleCheck.provider(DependencyProvider<RetrofitApiService>(this, 0))

    private val self = this

    /** The Retrofit service, for the activity injectors (HiltComponents). */
    fun retrofitApiService(): RetrofitApiService = retrofitApiServiceProvider.get()

    /**
     * Provider that builds by code: retrofitApiService() runs code 0, whose
     * okHttpClientProvider.get() runs code 1 on first use, which in turn runs code 2, so one call
     * builds the whole chain once; any other code throws AssertionError.
     */
    class DependencyProvider<T>(private val component: AppComponent, private val code: Int) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (code) {
                0 -> {
                    val client = component.okHttpClientProvider.get() as OkHttpClient
                    val gsonBuilder = GsonBuilder()
                    // Lenient Gson accepts malformed JSON, such as unquoted names or single-quoted
                    // strings, that strict parsing rejects.
                    gsonBuilder.setLenient()
                    // The base URL comes from the valmerix.baseUrl system property, or else the
                    // built-in default; Retrofit rejects a base URL whose path does not end in a
                    // slash.
                    Retrofit.Builder()
                        .baseUrl(System.getProperty("valmerix.baseUrl", "https://appapidata.example/00000000-0000-0000-0000-000000000000.asmx/"))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                        .build()
                        .create(RetrofitApiService::class.java)
                }
                1 -> OkHttpClient.Builder()
                    .addInterceptor(component.loggingInterceptorProvider.get() as HttpLoggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
                2 -> {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // NONE keeps request and response headers and bodies out of the log.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    loggingInterceptor
                }
                else -> throw AssertionError(code)
            } as T
        }
    }

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return HiltComponents.ActivityRetainedCBuilder(self)
    }

    /**
     * An empty set means no Boolean value is contributed here.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()

    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return HiltComponents.ServiceCBuilder(self)
    }
}
