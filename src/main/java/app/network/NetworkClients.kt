package app.network

import com.dormetix.convforhome.utils.UserInfoUtil
import okhttp3.HttpUrl.Companion.toHttpUrl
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
        val server = System.getProperty("app.server")
        val request = chain.request()
        if (server.isNullOrEmpty()) return@Interceptor chain.proceed(request)
        val target = server.toHttpUrl()
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        chain.proceed(request.newBuilder().url(url).build())
    }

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
