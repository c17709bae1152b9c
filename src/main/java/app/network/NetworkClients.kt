package app.network

import com.dormetix.convforhome.utils.UserInfoUtil
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * OkHttp clients of the app's backends. Each request carries the user's token. When the system
 * property "app.server" is set (e.g. http://127.0.0.1:8080) every request goes to that server
 * instead of its own host, path kept.
 */
object NetworkClients {

    private val headers = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        UserInfoUtil.getUserToken()?.takeIf { it.isNotEmpty() }?.let { builder.header("Authorization", it) }
        chain.proceed(builder.build())
    }

    private val localServer = Interceptor { chain ->
        chain.proceed(chain.request().let { it.newBuilder().url(onServer(it.url)).build() })
    }

    private fun onServer(url: HttpUrl): HttpUrl {
        val server = System.getProperty("app.server")
        if (server.isNullOrEmpty()) return url
        val target = server.toHttpUrl()
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    /** The image loaders' own client (Coil's default loader): the server setting of [localServer], not the user's token. */
    @JvmStatic
    fun imageClient(cache: Cache): OkHttpClient = OkHttpClient.Builder().cache(cache).addInterceptor(localServer).build()

    /** A picture's URL for a loader that fetches it itself (Glide), on "app.server" when that is set. */
    @JvmStatic
    fun serverUrl(url: String?): String? = url?.toHttpUrlOrNull()?.let { onServer(it).toString() } ?: url

    private val default: OkHttpClient by lazy { build(15) }
    private val alternate: OkHttpClient by lazy { build(60) }

    private fun build(timeoutSeconds: Long) = OkHttpClient.Builder()
        .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .addInterceptor(headers)
        .addInterceptor(localServer)
        .build()

    @JvmStatic
    fun defaultClient(): OkHttpClient = default

    /** Longer timeouts, for the cached menu API. */
    @JvmStatic
    fun alternateClient(): OkHttpClient = alternate

    @JvmStatic
    fun getClient(): OkHttpClient = default
}
