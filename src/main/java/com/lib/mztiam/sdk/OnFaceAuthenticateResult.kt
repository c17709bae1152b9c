/*
 * Called with the verification number once a face authentication succeeds.
 */
package com.lib.mztiam.sdk

interface OnFaceAuthenticateResult {
    fun onSucceed(verifyNo: String)
}
