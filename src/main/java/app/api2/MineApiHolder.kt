package app.api2

import app.api.MineApi
import app.callAdapter.RxCallAdapterFactory
import app.converter.GsonConverterFactory
import app.network.NetworkClients
import retrofit2.Retrofit

object MineApiHolder {
    var mineApi: MineApi

    init {
        val client = NetworkClients.defaultClient()
        // Assigned in init, so the property is set before any caller can read it, without
        // lateinit.
        mineApi = Retrofit.Builder()
            .baseUrl("https://api.example/sop/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxCallAdapterFactory.create())
            .client(client)
            .build()
            .create(MineApi::class.java)
    }
}
