/*
 * Mutable holder for a password change request; every field starts null.
 */
package com.selrotra.bean

class ModifyPwdVO {
    var encryptTelephone: String? = null
    var password: String? = null
    var verifyCode: String? = null

}
