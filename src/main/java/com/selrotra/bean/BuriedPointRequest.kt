/*
 * Report payload of user info, events, headers and attributes; the report type defaults to 6 and
 * local time to creation time.
 */
package com.selrotra.bean

import java.util.HashMap

class BuriedPointRequest {
    var userInfo:PointUserInfo? = null
    var events:List<PointEvent>? = null
    var reportType:Int = 6
    var localTime:Long = System.currentTimeMillis()         //调用系统时间, 以毫秒为单位
    var header:HashMap<String,String>? = null
    var preAttrib:HashMap<String,String>? = null
}
