/*
 * Builds a settings screen inside a fragment whose layout holds a ComposeView, which onViewCreated
 * fills with SettingPage wrapped in ScreenContainer. SettingPage reads login state and stored
 * preferences, then lays out rows for profile, account security, account deletion, cache, menu
 * version and about, plus an ads switch and exit buttons. Logging out is a two-step path: the
 * button calls viewModel.logout(), and the logoutSuccess observer registered in initListener signs
 * out of the SDK and closes the activity. Cancelling account security skips the ViewModel and
 * clears login state directly.
 */
package app.account

import unnamed.ScreenContainer
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui.button.Button
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.lib.mztiam.sdk.BCMZTSDK
import app.config.openLoginActivity
import ui.divider.Divider
import app.event2.UiEvent
import app.event.EventType
import app.event.FlowBus
import app.ui.item.settingsItem
import app.logout.LogoutSmsDialog
import ui.mine.MineViewModel
import ui.PageNavigator
import org.greenrobot.eventbus.EventBus
import app.prefs2.SpUtils
import app.sdk.MztUtils
import app.util.AppHelper
import com.selrotra.api.R as ApiR

class SettingFragment : BaseFragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * observer and the logout button share one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[MineViewModel::class.java]
    }
    /**
     * One dialog instance is reused for every click and shown through childFragmentManager under a
     * fixed tag.
     */
    private val pageModel by lazy {
        LogoutSmsDialog()
    }

    /**
     * This layout must contain a ComposeView with id composeView, because onViewCreated looks it
     * up by that id.
     */
    override fun getLayoutId(): Int = R.layout.compose_view

    override fun initData(bundle: Bundle?) {

    }

    override fun initListener() {
        // Only a true value acts; false emissions are ignored.
        viewModel.logoutSuccess.observe(this) {
            if (it) {
                // The SDK sign-out runs before the activity is finished.
                MztUtils.logoutSdk(activity)
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // The cast uses "as", so a missing or differently typed view throws here instead of
        // leaving an empty screen.
        val composeView = this.view?.findViewById<View>(R.id.composeView) as ComposeView
        composeView.setContent {
            ScreenContainer {
                SettingPage()
            }
        }

    }

    override fun loadData() {

    }

    @Composable
    fun SettingPage() {
        val context = LocalContext.current

        // Shows "0K" until the LaunchedEffect below fills in the measured size.
        val (cacheSize, setCacheSize) = remember { mutableStateOf("0K") }

        val current = "当前版本:v" + AppHelper.getVersionName(context)
        val menuVersion = SpUtils.getString("MENU_VERSION")
        // a tag of "0" marks the trial version, which can be left from here
        val isShowUrlTag = SpUtils.getStringWithDefault("MENU_VERSION_URL_TAG", "66") == "0"
        // These are plain reads, not observed state, so they change only when SettingPage
        // recomposes.
        val isLogin = UserInfoUtil.isLoggedIn()
        // Starts from the stored flag, which defaults to true when the key is absent, and is kept
        // across recompositions by remember.
        val (open, setOpen) = remember {
            mutableStateOf(SpUtils.getBooleanWithDefault("OPEN_ADS_PAGE", true))
        }
        // Keyed on Unit, so the cache size is measured once when the page enters composition.
        LaunchedEffect(Unit) {
            setCacheSize(AppHelper.getCacheSize(context))
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every row sits in a single item, so the list lays them out as one block.
            item {
                Divider(16.dp)

                settingsItem(stringResource(ApiR.string.rs_rights_profile), onClick = {
                    AppHelper.openProfile(context)
                })

                Divider(16.dp)

                // The security and account-deletion rows appear only for a logged-in user.
                if (isLogin) {
                    settingsItem(stringResource(ApiR.string.rs_privacy_protection), onClick = {
                        MztUtils.openAccountSecurityWithCallback(
                            context as Activity,
                            object : BCMZTSDK.OnUserCancelCallback {
                                // On cancel, login state is cleared, the UI event and the LOGOUT
                                // flow event are both sent, the login screen opens, and the
                                // current activity finishes.
                                override fun onCancel(phone: String) {
                                    AppHelper.clearLoginState()
                                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.MSG_HIDE_FLAG))
                                    FlowBus.emit(EventType.LOGOUT)
                                    openLoginActivity(context)
                                    context.finish()
                                }

                            }
                        )
                    })

                    settingsItem("注销账号", onClick = {
                        pageModel.show(childFragmentManager, "LogoutSmsDialog")
                    })
                }

                // The message shows before the cache is cleared, and the size is reset to "0K"
                // without measuring it again.
                settingsItem(
                    stringResource(ApiR.string.rs_empty_cache),
                    cacheSize,
                    false,
                    onClick = {
                        PageNavigator.showMessage(activity, "缓存已清空")
                        AppHelper.clearCache(context)
                        setCacheSize("0K")
                    })

                settingsItem(stringResource(ApiR.string.rs_menu_version), menuVersion, false, onClick = {

                })

                settingsItem(stringResource(ApiR.string.rs_about_us), current, onClick = {
                    PageNavigator.navigateTo(context, PageType.ABOUT_US)
                })

                // The choice is saved to preferences first, then mirrored into state so the switch
                // redraws.
                TitledSwitch("是否开启广告页", open!!) {
                    SpUtils.put("OPEN_ADS_PAGE", it)
                    setOpen(it)
                }

                // Shown only when the stored URL tag is "0"; if the key is missing, its default
                // does not match, so the button stays hidden.
                if (isShowUrlTag) {
                    Divider(32.dp)

                    Button(
                        250.dp, 38.dp, "退出体验版"
                    ) {
                        MessageDialog.show(
                            ApiR.string.rs_dialog_exit,
                            ApiR.string.rs_dialog_confirm_exit_preview,
                            ApiR.string.rs_dialog_determine,
                            ApiR.string.rs_dialog_cancel
                        ).setOkButtonClickListener { _, _ ->
                            EventBus.getDefault().post(UiEvent(UiEvent.EventType.PREVIEW, false))
                            // Confirming posts PREVIEW with false, then finishes the host
                            // activity.
                            requireActivity().finish()
                            false
                        }
                    }

                }
                // The confirm action only starts the logout; closing the screen is left to the
                // logoutSuccess observer.
                if (isLogin) {
                    Divider(32.dp)

                    Button(
                        250.dp, 38.dp,
                        "退出登录"
                    ) {
                        MessageDialog.show(
                            ApiR.string.rs_dialog_exit,
                            ApiR.string.rs_dialog_confirm_exit,
                            ApiR.string.rs_dialog_determine,
                            ApiR.string.rs_dialog_cancel
                        ).setOkButtonClickListener { _, _ ->
                            viewModel.logout()
                            false
                        }
                    }
                }

                // A tall trailing spacer keeps the last button clear of the screen bottom.
                Divider(180.dp)
            }
        }
    }

}
