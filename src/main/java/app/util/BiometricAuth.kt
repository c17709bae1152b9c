/*
 * Wraps the AndroidX BiometricPrompt in a single shared object. The setters store listeners and
 * prompt texts in that object and return it so calls can be chained. Each authenticate call then
 * binds a new prompt to a fragment or an activity and starts it. Everything lives in the object,
 * so settings and listeners carry over between calls until they are replaced. AuthCallback sends
 * prompt events to whichever listeners are set when each event arrives.
 */
package app.util

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils

object BiometricAuth {

    /**
     * Keeps the most recently created prompt so that the success callback can cancel it.
     */
    private var prompt: BiometricPrompt? = null

    /**
     * One builder is shared by all four text setters and is only built inside authenticate. A
     * title and a negative button text must be set by then, or the library's build() throws.
     */
    private val promptInfo = BiometricPrompt.PromptInfo.Builder()

    /**
     * 生物识别监听
     */
    private var successListener: SuccessListener? = null
    private var errorListener: ErrorListener? = null
    private var cancelListener: CancelListener? = null

    fun setErrorListener(listener: ErrorListener): BiometricAuth {
        this.errorListener = listener
        return this
    }

    fun setCancelListener(listener: CancelListener): BiometricAuth {
        this.cancelListener = listener
        return this
    }

    fun setSuccessListener(listener: SuccessListener): BiometricAuth {
        this.successListener = listener
        return this
    }

    /**
     * 配置
     */
    fun setDescription(description: String): BiometricAuth {
        promptInfo.setDescription(description)
        return this
    }

    fun setNegativeButtonText(negativeButtonText: String): BiometricAuth {
        promptInfo.setNegativeButtonText(negativeButtonText)
        return this
    }

    fun setSubtitle(subtitle: String): BiometricAuth {
        promptInfo.setSubtitle(subtitle)
        return this
    }

    fun setTitle(title: String): BiometricAuth {
        promptInfo.setTitle(title)
        return this
    }

    /**
     * 是否可以使用生物识别验证
     */
    fun canAuthenticate(): Boolean {
        try {
            // Accepts either the strong or the weak biometric class; only BIOMETRIC_SUCCESS gives
            // true, and any exception gives false.
            val errorCode = BiometricManager.from(Utils.getApp())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.BIOMETRIC_WEAK)

            return (errorCode == BiometricManager.BIOMETRIC_SUCCESS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 可以验证, 或设备支持但尚未录入生物特征
     */
    fun canAuthenticateOrNoneEnrolled(): Boolean {
        try {
            val errorCode = BiometricManager.from(Utils.getApp())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.BIOMETRIC_WEAK)

            // Also true when the hardware is usable but no biometric is enrolled; codes such as no
            // hardware still give false.
            return (errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) || (errorCode == BiometricManager.BIOMETRIC_SUCCESS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 开启验证
     */
    fun authenticate(
        fragment: Fragment,
        successListener: SuccessListener? = null,
        errorListener: ErrorListener? = null,
    ) {
        // A null argument keeps the listener set earlier instead of clearing it.
        successListener?.let { this.successListener = it }
        errorListener?.let { this.errorListener = it }
        // Each call creates a new prompt and overwrites the stored reference.
        prompt = BiometricPrompt(fragment, AuthCallback())
        prompt?.authenticate(promptInfo.build())
    }

    fun authenticate(
        fragmentActivity: FragmentActivity,
        successListener: SuccessListener? = null,
        errorListener: ErrorListener? = null,
    ) {
        successListener?.let { this.successListener = it }
        errorListener?.let { this.errorListener = it }
        prompt = BiometricPrompt(fragmentActivity, AuthCallback())
        prompt?.authenticate(promptInfo.build())
    }

    /**
     * Reads the listener fields at callback time, so a setter called after authenticate still
     * affects the running prompt.
     */
    class AuthCallback : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            errorListener?.onError(errorCode, errString)
        }

        /**
         * Called for a rejected attempt while the prompt stays open; it is reported through the
         * cancel listener.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            cancelListener?.onCancel()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Cancels the prompt held in the object, which is the one created by the last
            // authenticate call.
            prompt?.cancelAuthentication()
            successListener?.onSuccess(result)
        }
    }

    interface SuccessListener {
        fun onSuccess(result: BiometricPrompt.AuthenticationResult)
    }

    interface ErrorListener {
        fun onError(errorCode: Int, errString: CharSequence)
    }

    interface CancelListener {
        fun onCancel()
    }
}
