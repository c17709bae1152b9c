/*
 * Pairs a name with a URL in one immutable value.
 */
package com.lib.mztiam.api.bean

data class Tag(
    val name:String,
    val url:String,
)
