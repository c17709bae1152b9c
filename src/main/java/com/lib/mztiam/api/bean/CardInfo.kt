/*
 * Plain data models for certificate and bank-card requests and responses, with no behaviour beyond
 * what Kotlin data classes and enums generate. The query models (GetCredential, GetDetail,
 * RequestDetail) carry string fields, while Detail and SaveCard hold the certificate status as an
 * Int. Detail and BankCard implement Serializable, so whole instances can be passed through Java
 * serialization. SaveCard uses mutable properties, most with defaults, so it can be created with
 * no arguments and filled in field by field before it is saved.
 */
package com.lib.mztiam.api.bean

import java.io.Serializable
import java.util.Date

/**
 * Has no members of its own and serves only as a namespace. The nested classes are not inner, so
 * callers create them as CardInfo.Detail(...) without any CardInfo instance.
 */
class CardInfo {

    /**
     * The single property defaults to null, so Empty() needs no arguments. The generated equals
     * compares only that property, so any two Empty() instances are equal.
     */
    data class Empty(val `empty`:String?=null)
    //获取证件信息，查询条件接口对象模型
    data class GetCredential(
        val certsType: String = "",
        val certsStatus: String = "1" //证件状态
    )

    //获取证件详情，查询条件接口对象模型
    data class GetDetail(
        val id: String
    )

    //    获取证件详情
    data class RequestDetail(
        val id: String=""
    )

    //证件详情
    data class Detail(
        val certsName:String,
        val certsTypeName:String,
        val certsCardname:String,
        val maskCertsNum:String,
        val certsCategory:Int,
        val certsCclzrq:String,
        val certsCreatetime:String?,
        val certsCsrq:String,
        val certsDabh:String,
        val certsDesc:String,
        val certsEffectdate:String?,
        val certsGuoji:String,
        val certsHzm:String,
        val certsHzx:String,
        val certsId:String,
        val certsNum:String,
        val certsPhotoId:String,
        val certsSenddate:String,
        val certsSex:Int,
        val certsShbzkhm:String,
        val certsSignorg:String,
        val certsStatus:Int,
        val certsType:String?,
        val certsUserid:String,
        val certsValiddate:String?,
        val certsZhuzhi:String,
        val certsZjsz:String,
        val certsphotoPath:String,
        val certsphotoType:String,
        val certsphotos:String,
        val gjjlx:String,
        val id:String,
        val isLongterm:Int,
        val isSm4encry:String,
        val sfzValidyear:String,
        val shbzkPassword:String,
        val source:String,
        val userId:String,
        val nationality:String
    ):Serializable

    //保存的证件
    data class SaveCard(
            var id: String? = null,//主键
            var certsType: String = "",//证件类型
            var certsNum: String = "",//证件号码
            var certsCategory: Int = 0,//证件类别
            var certsName: String = "",//证件名称
            var certsHzx: String = "",//汉字姓
            var certsHzm: String = "",//汉字名
            var certsUserid: String = "",//用户ID
            var certsCreatetime: String? = null,//创建时间
            var certsEffectdate: String = "",//证件有效起始日期
            var certsValiddate: String = "",//证件有效终止日期
            var certsSignorg: String = "",//证件签发机关
            var shbzkPassword: String = "",//社会保障卡密码
            var certsZjsz: String = "",//证件所在地
            var certsDabh: String = "",//驾驶证档案编号
            var certsGuoji: String = "",//国籍
            var certsZhuzhi: String? = null,//证件住址
            var certsCsrq: String? = null,//出生日期
            var certsCclzrq: String? = null,//初次领证日期
            var certsShbzkhm: String = "",//社会保障卡号码
            var certsSenddate: String = "",//驾驶证下次换证日期
            var certsCardname: String = "",//港澳通行证中文身份
            var certsDesc: String = "",//证件描述
            var certsSex: Int? = 0,//性别
            var certsStatus: Int = 0,//证件状态
            var gjjlx: String = "",//公积金联名卡类型
            var isLongterm: Int = 0,//是否长期有效
            var sfzValidyear: String = "",//身份证有效期年数
            val nationality: String? = null,//国籍
            val cardStatus: String? = null//当前人员的证件状态
    )

    //保存的银行卡
    data class SaveBankCard(
        val bankName: String,//银行卡归属银行
        val cardType: String,//卡类型
        val bankCard: String,//银行卡全号
        val bankPhone: String,//银行卡预留手机号
        val bankno: String,//银行卡末四位
        val mobileCountryCode: String//手机区号
    )

    //绑定的银行卡列表
    data class BankCard(
        val bankNameCH: String,
        val bankinfoId: String,
        val bankinfoIdcard: String,
        val bankinfoName: String,
        val bankinfoNo: String,
        val bankinfoPhone: String,
        val bankinfoTime: String,
        val bankinfoUserid: String,
        val createBy: String,
        val createTime: String,
        val id: String,
        val isSm4encry: String,
        val maskBankinfoIdcard: String,
        val maskBankinfoName: String,
        val maskBankinfoNo: String,
        val maskBankinfoPhone: String,
        val params: Any,
        val remark: String,
        val searchValue: String,
        val updateBy: String,
        val updateTime: String,
        val userId: String
    ): Serializable

    /**
     * Each constant pairs a display label with a key. In every entry the key equals the constant's
     * own name, so CertsType.valueOf(key) maps a key back to its constant. A key that matches no
     * constant makes valueOf throw IllegalArgumentException.
     */
    enum class CertsType(val label: String, val key: String) {
        /**
         * Declaration order fixes each constant's ordinal and its place in entries. YJJLZ is
         * ordinal 0, and FSFZ is the last of the twelve at ordinal 11.
         */
        YJJLZ("永久居留证", "YJJLZ"),
        TWTXZ("台湾通行证", "TWTXZ"),
        TWJZZ("台湾居住证", "TWJZZ"),
        SHBZK("社会保障卡", "SHBZK"),
        SFZ("身份证", "SFZ"),
        OTHER("其他证件", "OTHER"),
        JZ("驾照", "JZ"),
        HZ("护照", "HZ"),
        GJJ("公积金联名卡", "GJJ"),
        GATX("港澳通行证", "GATX"),
        GAJZZ("港澳居住证", "GAJZZ"),
        /**
         * The semicolon ends the constant list. It is required only if members are declared after
         * the constants, and none are.
         */
        FSFZ("外国人身份证", "FSFZ");
    }
}
