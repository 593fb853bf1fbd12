package com.valmerix.retrofit2

import android.content.Context
import com.google.gson.GsonBuilder
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the clients of the app's ASMX service. Every call is a form POST (a few are GETs) to
 * BASE_URL plus the method name, answered with JSON. NewApiInterface holds the calls that return a
 * Retrofit Call (and a few Observables); ApiInterfaceWithRxJava holds the Observable calls.
 *
 * The callers name the same two clients under many accessor names; each accessor below is one of
 * them. Clients are built once, on first use.
 */
object RestClient {

    /**
     * The system property valmerix.baseUrl points every base URL of the app at another host. It
     * must end with "/".
     */
    @JvmField
    val BASE_URL: String = System.getProperty(
        "valmerix.baseUrl",
        "https://appapidata.example/00000000-0000-0000-0000-000000000000.asmx/"
    )

    // A request fails after 15 s without a connection or 15 s without data, as in AppComponent.
    private const val DEFAULT_TIMEOUT_SECONDS = 15

    private val defaultRetrofit: Retrofit by lazy { build(client(DEFAULT_TIMEOUT_SECONDS, null)) }

    private val defaultApi: NewApiInterface by lazy { defaultRetrofit.create(NewApiInterface::class.java) }

    private val defaultRxApi: ApiInterfaceWithRxJava by lazy {
        defaultRetrofit.create(ApiInterfaceWithRxJava::class.java)
    }

    private val timeoutInterfaces = HashMap<Int, NewApiInterface>()

    private var cachedRxInterface: ApiInterfaceWithRxJava? = null

    private fun client(timeoutSeconds: Int, cacheDir: File?): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient.Builder()
            .addInterceptor(logging)
            .retryOnConnectionFailure(true)
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        // The GET calls reached through a context may be answered from the HTTP cache.
        if (cacheDir != null) {
            builder.cache(Cache(File(cacheDir, "http-cache"), 10L * 1024 * 1024))
        }
        return builder.build()
    }

    private fun build(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Callbacks on the main thread, as Retrofit's Android platform gives them (a JVM host,
            // such as Robolectric, otherwise runs them on OkHttp's threads).
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .build()
    }

    /** The Retrofit behind the default clients, used to convert error bodies into APIError. */
    @JvmStatic
    fun getRetrofit(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getApiService(): NewApiInterface = defaultApi

    @JvmStatic
    fun getApi(): NewApiInterface = defaultApi

    @JvmStatic
    fun getService(): NewApiInterface = defaultApi

    @JvmStatic
    fun getApiInterface(): NewApiInterface = defaultApi

    @JvmStatic
    fun getInstance(): NewApiInterface = defaultApi

    /** Kotlin callers read the default client as a property. */
    @get:JvmName("instanceProperty")
    val instance: NewApiInterface
        get() = defaultApi

    @JvmStatic
    fun getClient(): NewApiInterface = defaultApi

    @JvmStatic
    fun getDefaultApiService(): NewApiInterface = defaultApi

    @JvmStatic
    fun getApiClient(): NewApiInterface = defaultApi

    @JvmStatic
    fun api(): NewApiInterface = defaultApi

    /** A client whose connect, read and write timeouts are the given number of seconds. */
    @JvmStatic
    @Synchronized
    fun getService(timeoutSeconds: Int): NewApiInterface {
        return timeoutInterfaces.getOrPut(timeoutSeconds) {
            build(client(timeoutSeconds, null)).create(NewApiInterface::class.java)
        }
    }

    @JvmStatic
    fun getServiceWithTimeout(timeoutSeconds: Int): NewApiInterface = getService(timeoutSeconds)

    @JvmStatic
    fun getRxApiService(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getRxApi(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getRxClient(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getRxService(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getRxInstance(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getRxApiInterface(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getPaymentRxApiService(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun getAPIInterface(): ApiInterfaceWithRxJava = defaultRxApi

    @JvmStatic
    fun apiService(): ApiInterfaceWithRxJava = defaultRxApi

    /**
     * The Observable client with an HTTP cache in the context's cache folder. Without a context it
     * is the plain client.
     */
    @JvmStatic
    @Synchronized
    fun getApiService(context: Context?): ApiInterfaceWithRxJava {
        if (context == null) {
            return defaultRxApi
        }
        val existing = cachedRxInterface
        if (existing != null) {
            return existing
        }
        val created = build(client(DEFAULT_TIMEOUT_SECONDS, context.cacheDir))
            .create(ApiInterfaceWithRxJava::class.java)
        cachedRxInterface = created
        return created
    }

    @JvmStatic
    fun getRxClientWithContext(context: Context?): ApiInterfaceWithRxJava = getApiService(context)
}
