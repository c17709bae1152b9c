package com.dormetix.convforhome.provider

import android.content.Context
import com.dormetix.convforhome.activity.QrCodeActivity
import com.dormetix.convforhome.activity.SearchActivity
import com.blankj.utilcode.util.PermissionUtils
import com.selrotra.bean.MenuBean
import app.menu.MenuDispatcher

class MenuItemProvider2 {

    /**
     * Each handler forwards the clicked item unchanged to MenuDispatcher, so routing for each menu
     * item is decided there.
     */
    private fun ProviderMenuClickHandlerX(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerW(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerW0(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerY(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerZ(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerZ0(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerV(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderHomeNavigateAction(context: Context, provider: MenuItemProvider2) {
        // The camera request goes to the provider passed in, which need not be this instance.
        provider.requestCamera(context)
    }

    private fun OpenSearchAction(context: Context) {
        SearchActivity.start(context)
    }

    // Opens the QR code screen once the permission is granted
    private fun QrCodeOpenCallback(context: Context): PermissionUtils.SimpleCallback {
        return object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // Uses the context captured when the callback was built.
                QrCodeActivity.start(context)
            }
            /**
             * A denial is ignored: no screen opens and no message is shown.
             */
            override fun onDenied() {}
        }
    }
}
