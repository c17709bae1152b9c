/*
 * Checks the uncaught-exception handler found installed when the test starts, which must be a
 * CrashHandler. Calling it is expected to write a crash- log, store an error point carrying the
 * message, start CrashActivity and then exit. A SecurityManager that throws on exit turns that
 * exit into a SecurityException the test catches, and the previous manager is restored in finally.
 */
package com.selrotra.api.utils.exception

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.constants.AppConstants
import com.lib.mztiam.TestServer
import com.selrotra.api.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    /** The handler MyApplication installs writes the crash log, stores an error point and opens CrashActivity before exiting. */
    @Test
    fun uncaughtExceptionIsLoggedReportedAndShown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        assertTrue(handler is CrashHandler)
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so only exit is blocked.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom at checkout"))
            // Reached only if the handler returns without trying to exit.
            fail("the app exits after a crash")
        } catch (exit: SecurityException) {
        } finally {
            System.setSecurityManager(before)
        }

        // the dir is the JVM's, so crashes of earlier tests may have left their logs there too
        val logs = File(AppConstants.DOWNLOAD_DIR).listFiles { _, name -> name.startsWith("crash-") }!!
        assertTrue(logs.any { it.readText().contains("boom at checkout") })
        val points = AppDatabase.getDatabase(app).getMessageTypeDao()
        // Waits until any unuploaded point has eventCode error, and the next line also requires
        // its params to carry the message.
        TestServer.waitFor { runBlocking { points.queryUnuploaded() }.orEmpty().any { it.eventCode == "error" } }
        assertTrue(runBlocking { points.queryUnuploaded() }!!.any { it.eventCode == "error" && it.params!!.contains("boom at checkout") })

        // The started intent is recorded on the application rather than on an activity.
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, shown.component!!.className)
        val screen = Robolectric.buildActivity(CrashActivity::class.java, shown).setup().get()
        // Both buttons of the built screen must be visible.
        assertTrue(screen.cancelButton.isShown && screen.sureButton.isShown)
    }
}
