/*
 * Holds an auth token and, when user info arrives, starts the VPN login with that token and the
 * user's telephone.
 */
package com.dormetix.convforhome.activity

import com.selrotra.bean.UserInfoBean
import app.rx.BaseObserver
import app.sdk.SxVpnUtils as VpnUtils

open class UserInfoObserver(private val token: String) : BaseObserver<UserInfoBean>() {
    public override fun onNext(t: UserInfoBean) {
        VpnUtils.startVpnLogin(token, t.telephone)
    }
}
