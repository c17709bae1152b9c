package app.api2

import app.api.MainApi
import app.callAdapter.RxCallAdapterFactory
import app.converter.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MainApiPlainHolder {
    lateinit var mainApi: MainApi

    init {
        val client = NetworkClients.defaultClient()
        // Every MainViewModel request goes through this instance, which is built on first access
        // of the object.
        mainApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxCallAdapterFactory.create())
            .client(client)
            .build()
            .create(MainApi::class.java)
    }
}
