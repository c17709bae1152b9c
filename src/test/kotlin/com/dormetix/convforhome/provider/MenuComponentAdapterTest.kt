package com.dormetix.convforhome.provider

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkClients
import com.dormetix.convforhome.activity.BureauActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selrotra.bean.MenuBean
import localbackend.LocalBackend
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Move to src/test/kotlin once MenuComponentAdapter and its providers compile (the start cycle).
@RunWith(RobolectricTestRunner::class)
class MenuComponentAdapterTest {

    @Test
    fun adapterBuildsEachCardTypeAndClickReachesDispatcher() {
        val backend = LocalBackend.start()
        // system 3's home tab (stubs/localbackend/data/menus/3.json) holds one card of each provider
        val body = NetworkClients.defaultClient().newCall(Request.Builder().url("https://api.example/sop/ebs/menu/list/3").build())
            .execute().use { it.body!!.string() }
        backend.stop()
        val home = Gson().fromJson(body, JsonObject::class.java)["menu"].asJsonArray[0].asJsonObject["children"].asJsonArray[0]
        val menus = Gson().fromJson(home, MenuBean::class.java).children!!

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 20000) })
        val adapter = MenuComponentAdapter(menus)
        list.adapter = adapter
        assertEquals(listOf(10066, 10063, 10057, 10058, 10064, 10073, 10078, 11000, 1005, 0),
            menus.indices.map { adapter.getItemViewType(it) })
        // every card binds in its provider's layout
        menus.indices.filter { adapter.getItemViewType(it) != 0 }.forEach { adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(it)), it) }

        MenuItemClickHandler(activity).invoke(menus[0].children!![0])
        assertEquals(BureauActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun viewTypeRules() {
        val adapter = MenuComponentAdapter(emptyList())
        fun type(code: String?) = adapter.getViewType(MenuBean().apply { menuCode = code })
        // codes listed on one branch share that branch's provider
        assertEquals(listOf(10066, 10066, 10078, 10073, 10063), listOf("D0002", "rotation_map", "my-info-page", "user_defined", "D0106").map { type(it) })
        // a null bean, a null code and an unlisted code all fall to the empty provider
        assertEquals(listOf(0, 0, 0), listOf(adapter.getViewType(null), type(null), type("d0001")))
    }
}
