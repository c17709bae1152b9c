package app.api2

import app.api.MainApi
import app.converter.GsonConverterFactory
import app.interceptor.HeaderInterceptors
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
            .addCallAdapterFactory(HeaderInterceptors.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
