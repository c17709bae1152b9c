package app.api

import com.selrotra.bean.CityBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * "Mine" API: the city picker's areas.
 */
interface MineApi {
    /** Areas under [pathId] (the top level for "0"). */
    @GET("sys/city/list/{pathId}")
    fun getCityList(@Path("pathId") pathId: String): Observable<List<CityBean>>
}
