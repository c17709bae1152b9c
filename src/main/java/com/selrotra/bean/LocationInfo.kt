/*
 * Groups location data into mutable fields: address parts, coordinates, type codes and
 * identifiers.
 */
package com.selrotra.bean

/**
 * 定位信息类
 */
class LocationInfo {
    var address: String? = null
    var appId: String? = null
    var city: String? = null
    var code: Int? = null
    var coorType: String? = null
    var district: String? = null
    /**
     * Latitude and longitude default to 0.0 instead of null, so an unset coordinate reads as zero.
     */
    var latitude = 0.0
    var locationType: Int? = null
    var longitude = 0.0
    var province: String? = null
    var street: String? = null
    var type: String? = null

}
