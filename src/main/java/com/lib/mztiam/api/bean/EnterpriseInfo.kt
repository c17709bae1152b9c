/*
 * List request whose comId falls back to a fixed default when omitted.
 */
package com.lib.mztiam.api.bean

class EnterpriseInfo {
    data class RequestList(
        val comId: Int = 61
    )
}
