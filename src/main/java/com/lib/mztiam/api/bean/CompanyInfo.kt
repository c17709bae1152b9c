/*
 * Holds the data shapes for company-related exchanges: looking up and joining a company,
 * searching, binding, unbinding and editing company users, approving legal-representative grants,
 * and the company list tied to a login. The nested classes carry only fields, with no behaviour
 * beyond what Kotlin data classes generate. Several of them carry a String grantStatus, and the
 * companion helpers turn that value into display text and into a yes/no on whether a grant can
 * still be given.
 */
package com.lib.mztiam.api.bean

import java.io.Serializable

/**
 * The outer class has no fields or constructor logic of its own. It only groups the nested types
 * and the companion helpers.
 */
class CompanyInfo {
    data class PushRes(
        val code: String,
        val status: Boolean,
        val message: String?
    )

    /**
     * Implements Serializable, so instances can go through Java serialization; its fields are only
     * String, String? and Int, which serialize too. grantStatus and the two subordinate times are
     * var, so they can be changed on an existing instance while the other fields stay fixed.
     */
    data class Member(
        val card: String,
        val createTime: String,
        val email: String,
        var grantStatus: String,
        val id: String,
        val name: String,
        val phone: String,
        val status: String,
        var subordinateEndTime: String?,
        var subordinateStartTime: String?,
        val userId: Int,
        val userType: String,
        val username: String
    ) : Serializable

    /**
     * The search text sits inside a nested params object, so in field form it is
     * params.nameOrSocialCreditCode, not a top-level field.
     */
    data class GetCompanyInfo(
        val params: GetCompanyInfoParam,
    )

    data class GetCompanyInfoParam(
        val nameOrSocialCreditCode: String
    )

    /**
     * companyId is nullable, so an instance can be built without a company id.
     */
    data class JoinCompany(
        val companyId: Int?,
    )

    data class ComUserSearch(
        val name: String,
        val card: String,
        val mobileCountryCode: String,
        val phone: String
    )

    /**
     * userType is an Int here, while Member.userType is a String, so passing one to the other
     * needs a conversion.
     */
    data class ComUserUnbindReq(val comUserId: String, val userType: Int)

    data class ComUserBind(
        val id: String,
        val comId: String,
        val subordinateStartTime: String,
        val subordinateEndTime: String
    )

    data class ComUserEdit(
        val comUserId: String,
        val subordinateStartTime: String,
        val subordinateEndTime: String
    )

    /**
     * Only id is non-null; every other field is nullable. Code reading these must handle null, for
     * example a null grantStatus, which getGrantStatusText reports as refused.
     */
    data class LoginCompany(
        val id: Int,
        val name: String?,
        val phone: String?,
        val socialCreditCode: String?,
        val userId: String?,
        val userType: String?,
        val address: String?,
        val certificateType: String?,
        val comUserId: String?,
        val companyUserId: String?,
        val legalCard: String?,
        val legalKeyId: String?,
        val legalName: String?,
        val legalPhone: String?,
        val legalRepresentative: String?,
        val legalRepresentativeUserId: String?,
        val legalType: String?,
        val maskContact: String?,
        val maskContactCertificateNo: String?,
        val maskPhone: String?,
        val maskSocialCreditCode: String?,
        val state: String?,
        val subordinateEndTime: String?,
        val subordinateStartTime: String?,
        val contact: String?,
        val contactCertificateNo: String?,
        val contactCertificateType: String?,
        val customizeValues: String?,
        val delFlag: String?,
        val email: String?,
        val establishmentDate: String?,
        val grantStatus: String?
    )

    /**
     * Unlike LoginCompany, every field is non-null, and params is typed Any, so its contents must
     * be checked or cast before use.
     */
    data class Detail(
        val address: String,
        val certificateType: String,
        val comCustomize: String,
        val contact: String,
        val contactCertificateNo: String,
        val contactCertificateType: String,
        val createBy: String,
        val createTime: String,
        val delFlag: String,
        val email: String,
        val establishmentDate: String,
        val id: Int,
        val legalCard: String,
        val legalName: String,
        val legalPhone: String,
        val legalRepresentative: String,
        val legalRepresentativeUserId: String,
        val legalType: String,
        val maskContact: String,
        val maskContactCertificateNo: String,
        val maskPhone: String,
        val maskSocialCreditCode: String,
        val name: String,
        val params: Any,
        val phone: String,
        val remark: String,
        val searchValue: String,
        val socialCreditCode: String,
        val state: String,
        val updateBy: String,
        val updateTime: String
    )

    /**
     * companyList is nullable, so callers must handle null apart from an empty list before
     * iterating.
     */
    data class LoginUserInfo(
        val companyList: List<LoginCompany>?,
        val userInfo: String
    )

    /**
     * Every field is nullable, so a partly filled record is still a valid instance.
     */
    data class LegalDetail(
        //id
        val id: String?,
        //授权状态
        val grantStatus: String?,
        //企业员工id
        val userId: String?,
        //授权企业id
        val comId: String?,

//-------------------------------------------------------------------------------

        //法人证件
        val card: String?,
        //法人证件类型
        val cardType: String?,
        //企业名称
        val companyName: String?,
        //法定代表人类型
        val legalType: String?,
        //法定代表人联系方式
        val phone: String?,
        //统一社会信用代码
        val socialCreditCode: String?,

//-------------------------------------------------------------------------------
        //用户名称
        val userName: String?,
        //法定代表人
        val legalName: String?,
        //法定代表人手机号
        val legalPhone: String?
    )

    /**
     * Both fields are non-null Strings, and the status is sent as the same kind of String that the
     * companion helpers read.
     */
    data class LegalApprove(
        //员工id
        val comUserId: String,
        //授权状态
        val grantStatus: String
    )

    /**
     * Only id is required and every other field defaults to null, so ComUserDetail("42") is a
     * valid instance with all other fields null. Named arguments set just the fields that are
     * needed.
     */
    data class ComUserDetail(
        //企业员工id
        val id: String,
        //姓名
        val name: String? = null,
        //用户名
        val username: String? = null,
        //用户手机号
        val phone: String? = null,
        //证件号码
        val card: String? = null,
        //证件开始时间
        val cardStartTime: String? = null,
        //证件过期时间
        val cardEndTime: String? = null,
        val searchValue: String? = null,
        val createBy: String? = null,
        val createTime: String? = null,
        val updateBy: String? = null,
        val updateTime: String? = null,
        val remark: String? = null,
        val params: Any? = null,
        //one id
        val oneId: String? = null,
        //密码
        val password: String? = null,
        //手机国家或地区编码
        val mobileCountryCode: String? = null,
        //邮箱
        val email: String? = null,
        //国家或地区
        val country: String? = null,
        //国籍
        val nationality: String? = null,
        //证件类型
        val cardType: String? = null,
        //证件状态
        val cardStatus: String? = null,
        //证件地址
        val cardAddress: String? = null,
        //永久居住地
        val permanentAddress: String? = null,
        //职业
        val occupation: String? = null,
        //用户状态
        val status: String? = null,
        //账户状态
        val delFlag: String? = null,
        //实名级别
        val realLevel: String? = null,
        //性别
        val sex: String? = null,
        //生日
        val birthday: String? = null,
        //用户头像
        val userImg: String? = null,
        val customizeValues: String? = null,
        //脱敏姓名
        val maskName: String? = null,
        //脱敏手机号
        val maskPhone: String? = null,
        //脱敏邮箱
        val maskEmail: String? = null,
        //脱敏证件
        val maskCard: String? = null,
        //脱敏证件签发地址
        val maskCardAddress: String? = null,
        val userCustomizeList: String? = null,
        val userLabelList: String? = null,
        val userDeviceList: String? = null,
        //app id
        val appId: String? = null,
        //认证方式
        val authType: String? = null,
        //冻结状态
        val freezeState: String? = null,
        //冻结到期时间
        val freezeExpiration: String? = null,
        //禁用状态
        val forbiddenState: String? = null,
        //导入状态
        val importState: String? = null,
        //实名认证状态
        val realnameState: String? = null,
        //用户mobile
        val userMobile: String? = null,
        val code: String? = null,
        //mfaId
        val mfaId: String? = null,
        val fjUserId: String? = null,
        //sstatus
        val sstatus: String? = null,
        //ustatus
        val ustatus: String? = null
    )

    companion object {
        //授权状态: "0" 未授权, "1" 同意授权, 其他为拒绝授权
        @JvmStatic
        fun getGrantStatusText(grantStatus: String?): String {
            // Compares with ==, so null is handled without a crash. Traced: "0" gives 未授权, "1"
            // gives 同意授权, and null or "2" both fall through to 拒绝授权. Any unknown code therefore
            // shows as refused.
            return if (grantStatus == "0") "未授权" else if (grantStatus == "1") "同意授权" else "拒绝授权"
        }

        @JvmStatic
        fun isGrantAble(grantStatus: String?): Boolean {
            // True only for "0", so null and every other code give false. This holds exactly when
            // getGrantStatusText returns 未授权, which keeps the two helpers in step. A new status
            // code needs changes in both.
            return grantStatus == "0"
        }
    }
}
