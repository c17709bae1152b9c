/*
 * Pairs user data with a token on top of BaseOpenEntity; both start null.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class UserBase : BaseOpenEntity() {
    var data: UserBean? = null
        private set
    var token: TokenBean? = null
        private set
}
