/*
 * Generic wrapper pairing an integer code and nullable message with typed data.
 */
package com.lib.mztiam.api.bean

data class BaseInfo<T>(
    val code: Int,
    val msg: String?,
    val data: T
)
