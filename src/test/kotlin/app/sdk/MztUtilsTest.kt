/*
 * Checks that MztUtils.initSdk installs a login callback in the account library. On success that
 * callback posts a UiEvent carrying the tokens held in PrefUtil. The test class subscribes to
 * EventBus itself and collects the events. It runs under a plain Application, so only initSdk
 * configures the library.
 */
package app.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.event2.UiEvent
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MztUtilsTest {
    private val events = mutableListOf<UiEvent>()

    @Subscribe
    fun onEvent(e: UiEvent) {
        events += e
    }

    /** A login in the account library reaches the app as MZT_LOGIN_SUCCESS with the stored tokens. */
    @Test
    fun accountLoginPostsTheTokens() {
        MztUtils.initSdk(ApplicationProvider.getApplicationContext())
        // Registered after initSdk and unregistered in finally, so only this test's events are
        // collected.
        EventBus.getDefault().register(this)
        try {
            PrefUtil.saveAccessToken("access-1")
            PrefUtil.saveRefreshToken("refresh-1")
            // The callback's arguments are not where the asserted tokens come from; the tokens
            // come from PrefUtil.
            Constant.loginCallback!!.onSucceed("encrypted-user", "")
            // EventBus delivers on the posting thread by default, so the event is already
            // collected here, and single requires exactly one.
            val event = events.single()
            assertEquals(UiEvent.EventType.MZT_LOGIN_SUCCESS, event.type)
            assertEquals("access-1", event.value)
            assertEquals("refresh-1", event.value2)
            assertEquals("access-1", MztUtils.getAccessToken())
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
