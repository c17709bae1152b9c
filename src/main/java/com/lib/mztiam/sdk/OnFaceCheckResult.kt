/*
 * Called on a successful face check with scene signature and picture bytes.
 */
package com.lib.mztiam.sdk

interface OnFaceCheckResult {
    fun onFaceSucceed(sceneSign: String?, scenePicData: ByteArray)
}
