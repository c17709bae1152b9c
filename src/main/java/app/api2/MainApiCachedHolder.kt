package app.api2

import app.api.MainApi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MainApiCachedHolder {
    var mainApi: MainApi

    init {
        // Built on the alternate client instead of the default one; otherwise configured like
        // MainApiPlainHolder.
        val client = NetworkClients.alternateClient()
        mainApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
