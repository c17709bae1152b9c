/*
 * Runs the step counter end to end under Robolectric. A step-detector sensor is added before the
 * service exists, and StepService is built and handed to the connection the app itself bound.
 * Three detector events then pass through the minute timer to a sticky UiEvent and to today's row
 * in step_count. The service has to be registered as a sensor listener before events are sent, so
 * the test waits for that first.
 */
package com.selrotra.api.stepCount

import android.app.Application
import android.content.ComponentName
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.event2.UiEvent
import com.dormetix.convforhome.application.MyApplication
import com.lib.mztiam.TestServer
import com.selrotra.api.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {

    /** The app binds the counter; detected steps are saved to step_count each minute and posted to the life tab. */
    @Test
    fun stepsAreSavedEveryMinuteAndPostedToTheLifeTab() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val sensors = app.getSystemService(SensorManager::class.java)
        val detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        shadowOf(sensors).addSensor(detector)
        // The app's own binding is the single bound connection whose class name starts with
        // MyApplication's, which also matches its inner and anonymous classes.
        val connection = shadowOf(app).boundServiceConnections.single { it.javaClass.name.startsWith(MyApplication::class.java.name) }
        val service = Robolectric.buildService(StepService::class.java).create().get()
        // The connection receives this service instance's binder, which joins the app to the
        // service under test.
        connection.onServiceConnected(ComponentName(app, StepService::class.java), service.onBind(null))
        TestServer.waitFor { shadowOf(sensors).hasListener(service) }

        repeat(3) { service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(detector).setValues(floatArrayOf(1f)).build()) }
        // Advances the main looper past one minute so the per-minute save runs at least once.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)

        assertEquals("3", EventBus.getDefault().getStickyEvent(UiEvent::class.java).value)
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val steps = AppDatabase.getDatabase(app).getStepCountDao()
        val saved = { runBlocking(Dispatchers.IO) { steps.queryByToday(today)?.step } }
        // The row is read on the IO dispatcher and waited for, since it may be written after the
        // looper advance.
        TestServer.waitFor { saved() == 3 }
        assertEquals(3, saved())
    }
}
