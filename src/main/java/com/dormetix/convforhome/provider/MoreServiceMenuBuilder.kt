/*
 * Wraps a copy of one menu as the only child of a new type-7 parent with a fixed label, then
 * dispatches a click on that parent.
 */
package com.dormetix.convforhome.provider

import android.content.Context
import app.menu.MenuDispatcher
import app.util.JsonUtils
import com.selrotra.bean.MenuBean
import org.json.JSONObject

/**
 * 将菜单复制后包装为“更多部门服务”菜单并分发点击。
 */
class MoreServiceMenuBuilder(private val menu: MenuBean, private val context: Context) : () -> Unit {
    override  fun invoke() {
        val serviceMenu = MenuBean().apply {
            type = 7
            menuName = "更多部门服务"
            children = ArrayList<MenuBean>().apply {
                // A JSON round trip yields a separate MenuBean, so the menuMeta change below
                // leaves the caller's menu unchanged.
                val menuBean = JsonUtils.fromJson(JsonUtils.toJson(menu), MenuBean::class.java)
                // The source menuMeta must parse as a JSON object string, or this constructor
                // throws and nothing is dispatched.
                val menuMeta = JSONObject(menu.menuMeta)
                // Any existing values for these two keys are overwritten in the copy's meta.
                menuMeta.put("maxNum", 0)
                menuMeta.put("cardTitleBgTransparent", true)
                menuBean.menuMeta = menuMeta.toString()
                add(menuBean)
            }
        }
        MenuDispatcher.onMenuClick(context, serviceMenu)
    }
}
