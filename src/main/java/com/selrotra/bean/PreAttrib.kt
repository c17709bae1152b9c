/*
 * Holds seven non-null string attributes, with latitude and longitude kept as text.
 */
package com.selrotra.bean

data class PreAttrib(
    val city: String,
    val ip: String,
    val latitude: String,
    val location: String,
    val longitude: String,
    val networkType: String,
    val wxAppId: String
)
