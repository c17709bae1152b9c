package com.dormetix.convforhome.activity

import app.api2.MainApiPlainHolder
import app.rx.RxSchedulers
import com.selrotra.api.RequestUrls
import app.rx.BaseObserver
import app.rx.MainThreadScheduler

class TokenObserver : BaseObserver<String>() {
    /**
     * The token is not sent with this request. It is only handed on to UserInfoObserver for the
     * VPN login.
     */
    public override fun onNext(authToken: String) {
        val url = RequestUrls.urlFor("get_user_info")
        MainApiPlainHolder.mainApi.getUserInfo(url)
            .s0(MainThreadScheduler.get())
            .s0(RxSchedulers.getInstance().schedulerTransformer())
            .a(UserInfoObserver(authToken))
    }
}
