/*
 * Request body pairing an email address with a code and a uuid.
 */
package com.lib.mztiam.api.bean

class EmailCode {
    data class Request(val email: String, val code: String, val uuid: String)
}
