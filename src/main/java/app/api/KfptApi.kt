/*
 * Declares a Retrofit call that posts an OpenDoInvokeBean as the body to ebs/inf/dosign, returning
 * an untyped Observable.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.selrotra.bean.OpenDoInvokeBean
import com.selrotra.bean.base.BaseEntity

import io.reactivex.Observable

interface KfptApi {
    @POST("ebs/inf/dosign")
    fun postDoSign(
        @Body openDoInvokeBean: OpenDoInvokeBean
    ): Observable<Any>
}
