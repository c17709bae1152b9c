/*
 * Takes an auth token and chains a user-info request off it, so that UserInfoObserver can start
 * the VPN login with both the token and the phone number. Subclasses hook onSendVpnInfoSuccess and
 * onSendVpnInfoFailed, which do nothing by default.
 */
package com.dormetix.convforhome.activity

import app.api2.MainApiPlainHolder
import app.rx.RxSchedulers
import com.selrotra.api.RequestUrls
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import com.selrotra.bean.UserInfoBean

open class TokenObserver : BaseObserver<String>() {
    public override fun onNext(authToken: String) {
        val url = RequestUrls.urlFor("get_user_info")
        MainApiPlainHolder.mainApi.getUserInfo(url)
            .compose(MainThreadScheduler.get())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : UserInfoObserver(authToken) {
                override fun onNext(t: UserInfoBean) {
                    // Runs the VPN login first, so success is reported only after startVpnLogin
                    // returns.
                    super.onNext(t)
                    onSendVpnInfoSuccess()
                }

                override fun onError(e: Throwable) = onSendVpnInfoFailed(e)
            })
    }

    open fun onSendVpnInfoSuccess() {}

    open fun onSendVpnInfoFailed(e: Throwable?) {}
}
