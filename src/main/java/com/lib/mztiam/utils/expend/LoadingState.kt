/*
 * Whether a loading indicator shows, plus a message that defaults to empty.
 */
package com.lib.mztiam.utils.expend

data class LoadingState(val show: Boolean, val msg: String = "")
