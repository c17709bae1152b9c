/*
 * Drives the whitelist check end to end through Robolectric. checkWhiteList on the cert instance
 * fires an intent, the test builds CheckWhiteListActivity from that intent, and it then finds the
 * text fields and buttons by walking the view tree. The first field and button are used for the
 * phone number and the second pair for the SMS code. The steps must run in order: an unlisted
 * phone is refused at the whitelist endpoint, the listed phone unlocks the code field, a wrong
 * code is refused, and the issued code passes and closes the screen. Each result reaches
 * Caller.checked and is taken out by the local await.
 */
package com.renlelio.mkey.sof.certoper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cert instance's whitelist check opens the screen, sends an SMS code to a phone the CA's data lists and checks the code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckWhiteListTest {

    /**
     * Must be a public static Activity so that Robolectric.buildActivity can create it; the
     * activity is both the context and the whitelist callback.
     */
    public static class Caller extends Activity implements InitializeCallBack, CheckWhiteListCallBack {
        final AtomicReference<ResultVo> init = new AtomicReference<>();
        final AtomicReference<ResultVo> checked = new AtomicReference<>();

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            init.set(resultVo);
        }

        @Override
        public void checkWhiteListCallBack(ResultVo resultVo, WhiteListInfo info) {
            checked.set(resultVo);
        }
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s in total, idling the main looper each
     * time so that posted callbacks run; it returns null on timeout. getAndSet(null) empties the
     * reference, so the same field can be awaited again for the next step.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.getAndSet(null);
    }

    /**
     * A depth-first, pre-order walk, so the list follows layout order; the test's index 0 and
     * index 1 rely on that order.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        // The instanceof check runs on every pass, so a view that is not a ViewGroup is added at
        // most once and has no children walked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void listedPhoneWithItsSmsCodePasses() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        MKeyWithPin mkey = MKeyFactory.getMKeyWithPinInstance().setContext(caller);
        mkey.initialize("carol", "B003", "token-3");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.init).getResultCode());

        ((CertOper) mkey.getCertOperInstance("APPLY-W", "carol", "SM2_1", 256, false).setContext(caller)).checkWhiteList();
        // Robolectric only records the started intent and does not launch the screen, so the
        // screen is built from that intent on the next line.
        Intent started = shadowOf(caller).getNextStartedActivity();
        CheckWhiteListActivity screen = Robolectric.buildActivity(CheckWhiteListActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        List<EditText> edits = views(root, EditText.class, new ArrayList<>());
        List<Button> buttons = views(root, Button.class, new ArrayList<>());

        // A phone that is not listed gets no code.
        edits.get(0).setText("13900000002");
        buttons.get(0).performClick();
        assertTrue(await(caller.checked).getResultCode() != ResultCodeConstant.SAR_OK.getResultCode());
        assertEquals("/mkey/checkWithelist.action", server.lastPath);

        // The phone the CA's data lists gets a code; a wrong code is refused, the sent one passes and closes the screen.
        edits.get(0).setText("13900000001");
        buttons.get(0).performClick();
        // The code field becoming focusable is the sign that a code was sent; the loop waits for
        // it for up to about 5 s, like await.
        for (int i = 0; i < 250 && !edits.get(1).isFocusable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A code that was never issued is expected to come back as SAR_USER_ID_ILLEGAL rather than
        // as a generic failure.
        edits.get(1).setText("000000x");
        buttons.get(1).performClick();
        assertEquals(ResultCodeConstant.SAR_USER_ID_ILLEGAL.getResultCode(), await(caller.checked).getResultCode());
        edits.get(1).setText(server.smsCodes.get("13900000001"));
        buttons.get(1).performClick();
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(caller.checked).getResultCode());
        assertEquals("/mkey/checkSMSCode.action", server.lastPath);
        assertTrue(screen.isFinishing());
    }
}
