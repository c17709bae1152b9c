/*
 * Opens the area picker for one city and listens on EventBus for address-change events. Every row
 * of the list is bound and clicked, and the areas posted are compared in row order.
 */
package app.city

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import app.event2.UiEvent
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CityFragmentTest {
    @get:Rule(order = 1)
    val server = PageTestKit.Server()
    /**
     * Only LOCATION_CHANGE_ADDRESS events are collected, in the order they are posted.
     */
    private val events = mutableListOf<UiEvent>()

    @Subscribe
    fun onEvent(e: UiEvent) {
        if (e.type == UiEvent.EventType.LOCATION_CHANGE_ADDRESS) events += e
    }

    /**
     * The test registers itself before each test and unregisters afterwards, so no events reach it
     * once the test is over.
     */
    @Before
    fun setUp() = EventBus.getDefault().register(this)

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /** The picker (LOCATION_CITY) lists the city's areas from the server in its six rows; each row posts its own area and closes. */
    @Test
    fun everyRowPostsItsArea() {
        // The LOCATION argument names the city whose areas the page loads from the server.
        val activity = PageTestKit.open(PageType.LOCATION_CITY, Bundle().apply { putString("LOCATION", "本溪市") })
        val list = activity.findViewById<RecyclerView>(R.id.recy_city_county)
        val adapter = list.adapter as app.city.adapter.EthnicAreaAdapter
        // Areas arrive asynchronously, so the rows are read only once the adapter holds them.
        PageTestKit.waitUntil { adapter.cities.isNotEmpty() }
        // each row as the list binds it
        for (row in 0 until adapter.itemCount) {
            // Each row gets its own holder, created and bound by hand so that rows off screen are
            // clicked too; six clicks give six events, one per area.
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, row) }.itemView.findViewById<android.view.View>(R.id.ly_city_area_item).performClick()
        }
        assertEquals(listOf("平山区", "溪湖区", "明山区", "南芬区", "本溪满族自治县", "桓仁满族自治县"), events.map { it.value })
        assertTrue(activity.isFinishing)
    }
}
