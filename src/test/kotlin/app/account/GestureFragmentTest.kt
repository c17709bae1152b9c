package app.account

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import app.PageTestKit
import app.prefs2.SpUtils
import app.util.AppHelper
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.selrotra.api.gesture.Md5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GestureFragmentTest {
    @org.junit.After
    fun stop() = PageTestKit.finish(null)

    /** Draws through the numbered nodes (1..9, row by row) on the page's pattern pad. */
    private fun draw(activity: Activity, vararg nodes: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val pad = activity.findViewById<ViewGroup>(R.id.gesture_container).getChildAt(0)
        val cell = AppHelper.getScreenSize(activity)[0] / 4
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, n: Int) = MotionEvent.obtain(t, t, action, ((n - 1) % 3 * cell + cell / 2).toFloat(), ((n - 1) / 3 * cell + cell / 2).toFloat(), 0)
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, nodes[0]))
        nodes.drop(1).forEach { pad.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, it)) }
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_UP, nodes.last()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun hint(activity: Activity) = activity.findViewById<TextView>(R.id.tv_hint).text.toString()

    /** A pattern drawn twice the same is stored (short or differing drawings are refused); the verify page accepts only it, then opens the setup page. */
    @Test
    fun patternStoredThenVerified() {
        val setup = PageTestKit.open(PageType.SET_GESTURE_PASSWORD)
        draw(setup, 1, 2, 3)
        assertEquals("最少链接4个点, 请重新输入", hint(setup))
        draw(setup, 1, 2, 3, 6)
        draw(setup, 1, 4, 7, 8)
        assertEquals("与上一次绘制不一致，请重新绘制", hint(setup))
        draw(setup, 1, 2, 3, 6)
        assertEquals(Md5Utils.stringMd5("1236"), SpUtils.getString("GESTURE_PASSWORD"))
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertTrue(setup.isFinishing)

        val verify = PageTestKit.open(PageType.GESTURE_VERIFY, Bundle().apply { putString(GestureVerifyFragment.TARGET_INTENT_KEY, "0") })
        draw(verify, 1, 4, 7, 8)
        assertEquals("密码错误", hint(verify))
        draw(verify, 1, 2, 3, 6)
        assertEquals(PageType.SET_GESTURE_PASSWORD.value, shadowOf(verify).nextStartedActivity.getIntExtra(SimpleBackActivity.PAGE_KEY, -1))
        assertTrue(verify.isFinishing)
    }

    /** After a third-party login (TARGET_INTENT 3) the page says what to draw and offers to skip, with "don't ask again" stored on the skip. */
    @Test
    fun setupAfterThirdLoginNamesItsControlsAndSkips() {
        val page = PageTestKit.open(PageType.SET_GESTURE_PASSWORD, Bundle().apply { putString(GestureSetupFragment.TARGET_INTENT_KEY, "3") })
        fun text(id: Int) = page.findViewById<TextView>(id).run { assertTrue(isShown); text.toString() }
        assertEquals("设置手势密码，下次可用手势快速登录", text(R.id.tv_hint_head))
        assertEquals("请绘制手势密码，至少连接4个点", text(R.id.tv_hint))
        assertEquals("下次登录不再提示", text(R.id.cb_agree))
        page.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        assertEquals("暂不设置", text(R.id.tv_next))
        page.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals("1", SpUtils.getString("DEVICE_LOGIN_JUMP"))
        assertTrue(page.isFinishing)
    }

    /** An indicator made in code has no node pictures; it still measures, at its default node size. */
    @Test
    fun indicatorMadeInCodeMeasures() {
        val indicator = com.selrotra.api.gesture.GestureLockIndicator(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        indicator.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED)
        assertEquals(130, indicator.measuredWidth)
        assertEquals(130, indicator.measuredHeight)
    }

    /** Two threads hashing at once each get their own input's hash. */
    @Test
    fun md5OnTwoThreadsAtOnce() {
        val inputs = listOf(ByteArray(4096) { 1 }, ByteArray(4096) { 2 })
        val hashes = inputs.map { Md5Utils.bytesMd5(it) }
        val wrong = java.util.concurrent.atomic.AtomicInteger()
        val threads = inputs.indices.map { i ->
            Thread { repeat(20000) { if (runCatching { Md5Utils.bytesMd5(inputs[i]) }.getOrNull() != hashes[i]) wrong.incrementAndGet() } }
        }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        assertEquals(0, wrong.get())
    }

    /** Hashing a file through its mapping gives its MD5 and leaves no file open behind it. */
    @Test
    fun mappedFileMd5LeavesNoFileOpen() {
        val file = java.io.File.createTempFile("gesture", ".bin").apply { writeBytes(ByteArray(4096) { 3 }); deleteOnExit() }
        val os = java.lang.management.ManagementFactory.getOperatingSystemMXBean() as com.sun.management.UnixOperatingSystemMXBean
        val before = os.openFileDescriptorCount
        repeat(100) { assertEquals(Md5Utils.bytesMd5(ByteArray(4096) { 3 }), Md5Utils.mappedFileMd5(file)) }
        assertTrue(os.openFileDescriptorCount < before + 50)
    }
}
