/*
 * Builds one MineApi through Retrofit when the object is initialized. It uses the default network
 * client, Gson conversion and RxJava2 call adapters, and exposes the result through a property and
 * a static getter.
 */
package app.api2

import app.api.MineApi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.converter.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MineApiHolder {
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getMineApi method.
     */
    @get:JvmName("mineApiRef")
    var mineApi: MineApi
    @JvmStatic
    fun getMineApi(): MineApi = mineApi

    init {
        val client = NetworkClients.defaultClient()
        mineApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(MineApi::class.java)
    }
}
