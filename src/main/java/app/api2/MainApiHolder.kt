package app.api2

import app.api.MainApi
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MainApiHolder {
    lateinit var mainApi: MainApi

    init {
        val client = NetworkClients.defaultClient()
        // Same client source and base URL as MainApiPlainHolder; only the call adapter factory
        // differs.
        mainApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
