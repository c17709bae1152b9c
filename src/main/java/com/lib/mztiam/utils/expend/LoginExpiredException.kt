/*
 * Login-expiry exception using the response msg, else the localized re-login string.
 */
package com.lib.mztiam.utils.expend

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.BaseInfo

class LoginExpiredException constructor(info: BaseInfo<*>? = null) : Exception(info?.msg ?: getLocalString(R.string.toast_re_login))
