package com.dormetix.convforhome.provider

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.activity.BureauActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Move to src/test/kotlin once MenuComponentAdapter and its providers compile (the start cycle).
@RunWith(RobolectricTestRunner::class)
class MenuComponentAdapterTest {
    private val json = """[{"menuCode":"D0001","menuName":"Cards","children":[{"menuName":"A","type":7}]},
        {"menuCode":"notice_swiper","menuName":"Notices"},{"menuCode":"D0057","menuName":"News"},
        {"menuCode":"D0058","menuName":"Grid"},{"menuCode":"D0064","menuName":"Faces"},
        {"menuCode":"D0097","menuName":"Mine"},{"menuCode":"D0110","menuName":"User"},
        {"menuCode":"D1000","menuName":"Plates","children":[{"menuName":"P1"}]},{"menuCode":"D1005","menuName":"Tabs","children":[{"menuName":"T1"}]},
        {"menuCode":"unknown_code","menuName":"Other"}]"""

    @Test
    fun adapterBuildsEachCardTypeAndClickReachesDispatcher() {
        val menus: List<MenuBean> = Gson().fromJson(json, object : TypeToken<List<MenuBean>>() {}.type)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 20000) })
        val adapter = MenuComponentAdapter(menus)
        list.adapter = adapter

        assertEquals(listOf(10066, 10063, 10057, 10058, 10064, 10073, 10078, 11000, 1005, 0),
            menus.indices.map { adapter.getItemViewType(it) })
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        assertEquals(menus.size, list.childCount)

        MenuItemClickHandler1(activity).invoke(menus[0].children!![0])
        assertEquals(BureauActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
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
