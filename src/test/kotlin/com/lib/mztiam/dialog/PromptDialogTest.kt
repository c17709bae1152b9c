/*
 * Checks that a PromptDialog built with outsideCancelAble = false is still showing after an
 * outside touch. The main looper is drained after show and after the touch, so any queued
 * dismissal would have run. A plain Application and Activity are used, so none of the app's own
 * startup code runs.
 */
package com.lib.mztiam.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromptDialogTest {

    @Test
    fun dialogBuiltNotToCloseOnOutsideTouchStaysOpen() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PromptDialog(page, "提示", "确定删除?", outsideCancelAble = false) {}
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
    }
}
