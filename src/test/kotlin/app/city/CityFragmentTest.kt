package app.city

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.event2.UiEvent
import com.dormetix.convforhome.R
import localbackend.LocalBackend
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CityFragmentTest {
    private lateinit var backend: LocalBackend
    private val events = mutableListOf<UiEvent>()

    @Subscribe
    fun onEvent(e: UiEvent) {
        events += e
    }

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        backend.stop()
    }

    /** The picker lists the areas of the home city from the server; picking one posts it and closes. */
    @Test
    fun listsAreasAndPostsThePickedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CityFragment().apply { arguments = Bundle().apply { putString("LOCATION", "莆田市") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_city_county)
        val adapter = list.adapter as app.city.adapter.EthnicAreaAdapter
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.cities.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("城厢区", "涵江区", "荔城区"), adapter.cities.map { it.orgName })
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ly_city_area_item).performClick()
        assertEquals(UiEvent.EventType.LOCATION_CHANGE_ADDRESS, events.single().type)
        assertEquals("城厢区", events.single().value)
        assertTrue(activity.isFinishing)
    }
}
