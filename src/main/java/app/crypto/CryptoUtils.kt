package app.crypto

import com.lib.mztiam.utils.AesEncryptUtils

/** Field encryption for the backend (AES with the account library's key). A null value gives "". */
object CryptoUtils {
    @JvmStatic
    fun encrypt(plain: String?): String = if (plain == null) "" else AesEncryptUtils.encrypt(plain)

    @JvmStatic
    fun decrypt(cipher: String?): String = if (cipher.isNullOrEmpty()) "" else AesEncryptUtils.decrypt(cipher)

    @JvmStatic
    fun encryptData(plain: String?): String = encrypt(plain)

    @JvmStatic
    fun decryptData(cipher: String?): String = decrypt(cipher)
}
