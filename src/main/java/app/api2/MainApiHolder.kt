/*
 * Builds one MainApi through Retrofit when the object is initialized. It uses the default network
 * client, Gson conversion and RxJava2 call adapters, and exposes the result through a property and
 * a static getter.
 */
package app.api2

import app.api.MainApi
import app.converter.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MainApiHolder {
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getMainApi method.
     */
    @get:JvmName("mainApiRef")
    lateinit var mainApi: MainApi
    @JvmStatic
    fun getMainApi(): MainApi = mainApi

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
