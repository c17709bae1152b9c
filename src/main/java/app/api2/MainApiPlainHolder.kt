/*
 * Builds one MainApi through Retrofit when the object is initialized, using the default network
 * client, Gson conversion and RxJava2 call adapters. It exposes the result through a property, a
 * static getter and a read-only alias.
 */
package app.api2

import app.api.MainApi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.converter.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MainApiPlainHolder {
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getMainApi method.
     */
    @get:JvmName("mainApiRef")
    lateinit var mainApi: MainApi
    @JvmStatic
    fun getMainApi(): MainApi = mainApi

    /**
     * Returns the same instance as mainApi.
     */
    val api: MainApi get() = mainApi

    init {
        val client = NetworkClients.defaultClient()
        mainApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
