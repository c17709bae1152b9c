package com.selrotra.bean

/**
 * 电子签章pki用户信息
 *
 * @param cid 企业请求唯一id
 * @param name 用户姓名
 * @param time 请求时间
 * @param object 用户证书以及签名（详见[ESignPkiCertBean]）
 * @param telephone 用户手机号
 */
data class ESignPkiBean(val cid:String,
                        val name:String,
                        val time:String,
                        val`object`: ESignPkiCertBean,
                        val telephone:String)
