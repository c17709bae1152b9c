/*
 * Builds one KfptApi through Retrofit when the object is initialized. It uses the default network
 * client, Gson conversion and RxJava2 call adapters, and exposes the result through a property and
 * a static getter.
 */
package app.api2

import app.api.KfptApi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.converter.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object KfptApiHolder {
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getKfptApi method.
     */
    @get:JvmName("kfptApiRef")
    lateinit var kfptApi: KfptApi
    @JvmStatic
    fun getKfptApi(): KfptApi = kfptApi

    init {
        val client = NetworkClients.defaultClient()
        kfptApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(KfptApi::class.java)
    }
}
