/*
 * Drives a send-code button's countdown, disabling it and showing the seconds left on each tick,
 * then re-enabling it with retry text when the time runs out.
 */
package payment.sdk;

import android.os.CountDownTimer;
import android.widget.Button;

public class SendCodeTimer extends CountDownTimer {

    public Button button;

    public SendCodeTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction: 59500 ms left shows "59 s ".
        button.setText(millisUntilFinished / 1000 + " s ");
    }
}
