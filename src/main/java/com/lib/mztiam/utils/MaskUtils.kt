/*
 * Masks personal data for display; each function returns its input unchanged when it is null or
 * outside the length it handles, and otherwise replaces fixed inner positions with asterisks.
 */
package com.lib.mztiam.utils

/**
 * 脱敏工具类，用于处理真实姓名、身份证号和手机号的脱敏展示
 */
object MaskUtils {

    /**
     * 对姓名进行脱敏处理
     * 规则：两个字时保留第一个字，其余情况保留首尾字符，中间非空白字符用*号代替
     * 如：张三 -> 张*
     *     欧阳修 -> 欧*修
     * 
     * @param name 需要脱敏的姓名
     * @return 脱敏后的姓名
     */
    fun maskName(name: String?): String? {
        // Null, empty and one-character names come back as they are.
        if (name.isNullOrEmpty() || name.length <= 1) {
            return name
        }

        return when {
            name.length == 2 -> name[0] + "*"
            else -> {
                val firstChar = name[0]
                val lastChar = name[name.length - 1]
                val middle = name.substring(1, name.length - 1)
                // Only non-whitespace characters in the middle are starred, so "A B C" becomes "A
                // * C".
                firstChar + Regex("[^\\s]").replace(middle, "*") + lastChar
            }
        }
    }

    /**
     * 对手机号进行脱敏处理
     * 规则：隐藏第4至第7位
     * 如：13888888888 -> 138****8888
     * 
     * @param phone 需要脱敏的手机号
     * @return 脱敏后的手机号
     */
    fun maskPhone(phone: String?): String? {
        if (phone.isNullOrEmpty() || phone.length < 11) {
            return phone
        }

        // Indices 3 to 6 are replaced, so 13888888888 becomes 138****8888, and any characters
        // after the eleventh are kept.
        return phone.replaceRange(3, 7, "****")
    }

    /**
     * 对身份证号进行脱敏处理
     * 规则：保留前4位和后4位，中间的数字用*号隐藏
     * 
     * @param idNumber 需要脱敏的身份证号
     * @return 脱敏后的身份证号
     */
    fun maskIdNumber(idNumber: String?): String? {
        if (idNumber.isNullOrEmpty() || idNumber.length != 18) {
            return idNumber
        }

        // Only digits at indices 4 to 13 are starred; the first four and last four characters stay
        // as they are.
        return idNumber.substring(0, 4) + Regex("[0-9]").replace(idNumber.substring(4, 14), "*") + idNumber.substring(14)
    }
}
