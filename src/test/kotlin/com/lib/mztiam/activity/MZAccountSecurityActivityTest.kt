/*
 * Tests the account-security screens: a gesture password is set by drawing it twice and then used
 * to log in, and the security rows are checked for layout and navigation. The draw extension turns
 * cell numbers into touch events on a pattern view, so the view must already have a size when it
 * is called. The gesture setting screen is given the encrypted account password as an extra, and
 * the server stores the drawn pattern as the encrypted string of its cell digits.
 */
package com.lib.mztiam.activity

import android.os.SystemClock
import android.view.MotionEvent
import com.github.ihsg.patternlocker.PatternLockerView
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MZAccountSecurityActivityTest {

    /** Draws the cells (0..8, row by row) as a finger would. */
    private fun PatternLockerView.draw(vararg cells: Int) {
        // One timestamp serves every event, and down, moves and up are sent in that order as a
        // single stroke.
        val t = SystemClock.uptimeMillis()
        cells.forEachIndexed { i, c ->
            val x = (c % 3 + 0.5f) * width / 3
            val y = (c / 3 + 0.5f) * height / 3
            dispatchTouchEvent(MotionEvent.obtain(t, t, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        }
        // The up event at the origin ends the stroke.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun gesturePasswordSetThenUsedToLogIn() {
        val server = TestServer.server
        server.addUser("13800000004", "Gesture1!", "赵六", "110101199001010022")
        Constant.authorization = server.signIn("13800000004")
        PrefUtil.saveLoginPhone("13800000004")
        PrefUtil.savePhoneCode("+86")

        val security = Robolectric.buildActivity(MZAccountSecurityActivity::class.java).setup().get()
        security.vBinding.llGesturePwd.performClick()
        val gesture = Robolectric.buildActivity(MZGesturePasswordActivity::class.java, shadowOf(security).nextStartedActivity).setup().get()
        gesture.vBinding.switchOpen.isChecked = true
        gesture.vBinding.llGesturePwd.performClick()
        // The encrypted account password is added to the gesture screen's intent as intent_pwd.
        val setting = Robolectric.buildActivity(MZGestureSettingActivity::class.java,
            shadowOf(gesture).nextStartedActivity.putExtra("intent_pwd", AesEncryptUtils.encrypt("Gesture1!"))).setup().get()
        // The same four cells are drawn twice, once to enter the pattern and once to confirm it.
        setting.vBinding.patternView.draw(0, 1, 2, 5)
        setting.vBinding.patternView.draw(0, 1, 2, 5)
        TestServer.waitFor { setting.isFinishing }

        // Cells 0, 1, 2, 5 are stored on the server as the encrypted string "0125".
        assertEquals(AesEncryptUtils.encrypt("0125"), server.user("13800000004").gesture)
        assertTrue(PrefUtil.isGestureOpen() && PrefUtil.isGestureSet())

        val login = Robolectric.buildActivity(MZGestureLoginActivity::class.java).setup().get()
        login.vBinding.patternView.draw(0, 1, 2, 5)
        TestServer.waitFor { login.isFinishing }
        // Gesture login ends with result code 3001 and a non-empty intent_str.
        assertEquals(3001, shadowOf(login).resultCode)
        assertTrue(shadowOf(login).resultIntent.getStringExtra("intent_str")!!.isNotEmpty())
    }

    @Test
    fun securityRowsAreShownAndOpenTheirPages() {
        // visible() attaches the window so that layout runs and the rows get real heights.
        val controller = Robolectric.buildActivity(MZAccountSecurityActivity::class.java).setup().visible()
        val b = controller.get().vBinding
        assertTrue(b.llResetPwd.height > 0 && b.llGesturePwd.height > 0 && b.llAccountDelete.height > 0)
        b.llAccountDelete.performClick()
        assertEquals(MZLogoutActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // Destroying the controller ends the activity so it does not outlive the test.
        controller.destroy()
    }
}
