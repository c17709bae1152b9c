package com.selrotra.bean

/**
 * 用户证书以及签名
 */
data class ESignPkiCertBean(val cert:String,
                            val sign:String)
