package app.util

/** Masks and reads personal identity numbers for display. */
object IdentityUtil {
    private fun mask(s: String?, keepStart: Int, keepEnd: Int): String {
        if (s.isNullOrEmpty()) return ""
        if (s.length <= keepStart + keepEnd) return s
        return s.substring(0, keepStart) + "*".repeat(s.length - keepStart - keepEnd) + s.substring(s.length - keepEnd)
    }

    /** 13812345678 -> 138****5678 */
    @JvmStatic
    fun maskPhone(phone: String?): String = mask(phone, 3, 4)

    /** Keeps the first and the last four characters. */
    @JvmStatic
    fun maskBankCard(number: String?): String = mask(number, 1, 4)

    /** Keeps the last character of the name. */
    @JvmStatic
    fun maskName(name: String?): String = if (name.isNullOrEmpty()) "" else "*".repeat(name.length - 1) + name.last()

    /** birthday (yyyy-MM-dd), sex (男/女) and age from an 18-digit resident ID number; empty when it is not one. */
    @JvmStatic
    fun parseCertificate(cid: String?): Map<String, String> {
        if (cid == null || !cid.matches(Regex("\\d{17}[\\dXx]"))) return emptyMap()
        val year = cid.substring(6, 10).toInt()
        val birthday = "${cid.substring(6, 10)}-${cid.substring(10, 12)}-${cid.substring(12, 14)}"
        val sex = if (cid[16].digitToInt() % 2 == 1) "男" else "女"
        val now = java.util.Calendar.getInstance()
        val monthDay = (now.get(java.util.Calendar.MONTH) + 1) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
        val age = now.get(java.util.Calendar.YEAR) - year - if (monthDay < cid.substring(10, 14).toInt()) 1 else 0
        return mapOf("birthday" to birthday, "sex" to sex, "age" to age.toString())
    }
}
