/*
 * Request and reply bodies for the app token; appId defaults to Constant.APP_ID when a Request is
 * built.
 */
package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant

class AppToken {
    data class Request(val appId: String = Constant.APP_ID)

    data class Response(val app_token: String)
}
