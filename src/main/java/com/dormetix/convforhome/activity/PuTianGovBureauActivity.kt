package com.dormetix.convforhome.activity

import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import app.api2.MainApiPlainHolder
import app.menu.MenuDispatcher
import app.prefs2.SpUtils
import app.rx.ApiObserver
import app.rx.RxSchedulers
import app.rx.RxSchedulersTransform
import ui.PageNavigator

/**
 * The 政务通 shortcut's page (PuTianCodePageActivity is its pay-code twin): reads the app's menus
 * (MENU_API, saved by MainActivity) and opens the bureau menu named 政务通 as a menu tap.
 */
class PuTianGovBureauActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_putian_code_page
    }

    override fun initView() {
        val url = SpUtils.getString("MENU_API")
        if (url.isNullOrBlank()) {
            PageNavigator.showToast(this, "获取菜单url异常")
            finish()
            return
        }
        MainApiPlainHolder.mainApi.getMenu(url)
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .compose(RxSchedulersTransform.transform())
            .subscribe(object : ApiObserver<MenuEntity>() {
                override fun onNext(menuEntity: MenuEntity) {
                    val bureau = findBureau(menuEntity.menu, getString(R.string.rs_government_affairs_pass_shortcut))
                    if (bureau == null) {
                        PageNavigator.showToast(this@PuTianGovBureauActivity, "暂无政务通服务")
                    } else {
                        MenuDispatcher.onMenuClick(this@PuTianGovBureauActivity, bureau)
                    }
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    PageNavigator.showToast(this@PuTianGovBureauActivity, "获取菜单失败")
                    finish()
                }
            })
    }

    private fun findBureau(menus: List<MenuBean>?, name: String): MenuBean? {
        for (menu in menus.orEmpty()) {
            if (menu.type == 7 && menu.menuName == name) {
                return menu
            }
            findBureau(menu.children, name)?.let { return it }
        }
        return null
    }
}
