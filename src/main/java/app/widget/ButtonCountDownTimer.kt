/*
 * Counts down on a TextView: each tick disables it and shows the seconds left, and onFinish
 * enables it again with the text it had when the timer was built.
 */
package app.widget

import android.os.CountDownTimer
import android.widget.TextView

/** SMS-code button countdown: disabled and showing the seconds left, then restored. */
class ButtonCountDownTimer(
    private val button: TextView?,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    private val originalText: CharSequence? = button?.text

    override fun onTick(millisUntilFinished: Long) {
        button?.isEnabled = false
        // Rounds up, so 4001 ms left shows 5s and the count never shows 0s.
        button?.text = "${(millisUntilFinished + 999) / 1000}s后重新获取"
    }

    override fun onFinish() {
        button?.isEnabled = true
        button?.text = originalText
    }
}
