package app.api2

import app.api.MainApi
import app.callAdapter.RxCallAdapterFactory
import app.converter.GsonConverterFactory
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
            .addCallAdapterFactory(RxCallAdapterFactory.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
