/*
 * Builds clickable consent text inside a TextView. Each builder chain appends plain segments and
 * two bracketed titles, the user service agreement and the user privacy policy, and attaches an
 * accent-coloured click span to each title. A click passes the context to a private handler, which
 * asks MenuDispatcher to open the matching agreement page in a web view. applyAgreementSpans
 * writes a short consent line, and applyPrivacyNoticeSpans puts the same two links inside a longer
 * notice paragraph.
 */
@file:JvmName("AgreementSpans")

package app.menu

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.icbc.ndf.jft.R

fun applyAgreementSpans(
    context: Context,
    textView: TextView
) {
    SpanUtils.with(textView)
        .append("我已阅读并同意")
        .append("《用户服务协议》")
        .setClickSpan(ContextCompat.getColor(context, R.color.colorAccent), false) {
            onUserAgreementClick(context, it)
        }
        .append("和")
        .append("《用户隐私政策》")
        .setClickSpan(ContextCompat.getColor(context, R.color.colorAccent), false) {
            onPrivacyPolicyClick(context, it)
        }
        .create()
}
private fun onUserAgreementClick(context: Context, view: View) {
    MenuDispatcher.openWebView(
        context,
        "https://portal.example/sop/moduleconfig/agreement/93/USER_AGREEMENT/93-10-USER_AGREEMENT.html"
    )
}
private fun onPrivacyPolicyClick(context: Context, view: View) {
    MenuDispatcher.openWebView(
        context,
        "https://portal.example/sop/moduleconfig/agreement/93/PRIVACY_AGREEMENT/93-9-PRIVACY_AGREEMENT.html"
    )
}
fun applyPrivacyNoticeSpans(
    context: Context,
    textView: TextView
) {
    // The leading tabs indent each paragraph. The text appended after the second link has no span,
    // so it stays plain and cannot be clicked.
    SpanUtils.with(textView)
        .append("\t\t\t\t我们非常重视您的个人信息和隐私保护，并采取了有效的必要措施对您的信息进行了保护。为了更好地保障您的个人权益，在您使用App前，请务必审慎阅读")
        .append("《用户服务协议》")
        .setClickSpan(ContextCompat.getColor(context, R.color.colorAccent), false) {
            onNoticeUserAgreementClick(context, it)
        }
        .append("和")
        .append("《用户隐私政策》")
        .setClickSpan(ContextCompat.getColor(context, R.color.colorAccent), false) {
            onNoticePrivacyPolicyClick(context, it)
        }
        .append("尤其是：我们对您的个人信息的收集、保存、使用，对外提供保护等规则条款，以及您的用户权利等。\n" +
                "\t\t\t\t您点击“同意”的行为即表示您已阅读完毕并同意以上协议和政策的全部内容。")
        .create()
}

private fun onNoticeUserAgreementClick(context: Context, view: View) {
    MenuDispatcher.openWebView(
        context,
        "https://portal.example/sop/moduleconfig/agreement/93/USER_AGREEMENT/93-10-USER_AGREEMENT.html"
    )
}
private fun onNoticePrivacyPolicyClick(context: Context, view: View) {
    MenuDispatcher.openWebView(
        context,
        "https://portal.example/sop/moduleconfig/agreement/93/PRIVACY_AGREEMENT/93-9-PRIVACY_AGREEMENT.html"
    )
}
