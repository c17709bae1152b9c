/*
 * Turns a prefix text plus link names and URLs into TextView content with colored links that have
 * no underline. The secondary constructor builds the pieces from a list of AgreementBean: the
 * prefix gets one %s per agreement, and each name is wrapped in 《》. The init block then builds one
 * HTML anchor per name and fills it into the format text. It parses the result and swaps each
 * URLSpan for a ClickableSpan that opens PrivacyWebActivity.
 */
package com.lib.mztiam.utils

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lib.mztiam.activity.PrivacyWebActivity
import com.lib.mztiam.api.bean.AgreementBean

class LinkTextUtils(
    private val textView: TextView,
    text: String,
    private val links: List<String>,
    urls: List<String>
) {
    constructor(textView: TextView, text: String, arguments: List<AgreementBean>)
            : this(
        textView,
        buildFormatText(text, arguments.size),
        buildNames(arguments),
        buildUrls(arguments)
    )

    init {
        val linkNameRes = ArrayList<String>()
        for ((index, linkName) in links.withIndex()) {
            // Pairs names and URLs by position, so urls needs at least as many entries as links or
            // this throws.
            linkNameRes.add(getLinkText(linkName, urls[index]))
        }
        // The text needs one %s per link: two agreements give "text%s、%s".
        setTextViewHTML(textView, String.format(text, *linkNameRes.toTypedArray()))
        // Without this movement method the ClickableSpans never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getLinkText(linkName: String, linkUrls: String): String {
        // Both values are HTML-encoded, so quotes or angle brackets in a name or URL cannot break
        // the anchor markup.
        return "<font color='#3079ED'><a href=\"" + TextUtils.htmlEncode(linkUrls) + "\">" +
                TextUtils.htmlEncode(linkName) + "</a></font>"
    }

    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, title: String, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        strBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Casts the view's context to Activity, which throws if the TextView was inflated
                // with any other context.
                PrivacyWebActivity.startWeb(textView.context as Activity, title, span.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, end, flags)
        // Drops the original URLSpan so that only the replacement span handles the tap.
        strBuilder.removeSpan(span)
    }

    private fun setTextViewHTML(text: TextView, html: String) {
        val sequence: CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        var index = 0
        for (span in urls) {
            // Each URLSpan found takes the link name at the same position in links as the page
            // title.
            makeLinkClickable(strBuilder, links[index++], span)
        }
        text.text = strBuilder
    }

    companion object {
        private fun buildFormatText(text: String, size: Int): String {
            val format = ArrayList<String>(size)
            for (i in 0 until size) {
                format.add("%s")
            }
            // Joins the placeholders with "、", for example size 3 gives "%s、%s、%s" after the text.
            return "$text${format.joinToString("、")}"
        }

        private fun buildNames(arguments: List<AgreementBean>): List<String> {
            val names = ArrayList<String>(arguments.size)
            for (agreementBean in arguments) {
                names.add("《${agreementBean.name}》")
            }
            return names
        }

        private fun buildUrls(arguments: List<AgreementBean>): List<String> {
            val urls = ArrayList<String>(arguments.size)
            for (agreementBean in arguments) {
                urls.add(agreementBean.url)
            }
            return urls
        }
    }
}
