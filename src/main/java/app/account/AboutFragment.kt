/*
 * Shows an About screen built in Compose, with the app logo, the version name, two agreement
 * pages, and a check for a new version. onViewCreated puts AboutContent into the ComposeView from
 * the layout that getLayoutId returns. The version item calls viewModel.checkVersion, and the
 * observer set up in initListener handles the result, showing either an update dialog or a
 * latest-version toast. Tapping the logo runs countLogoTap, which flips a stored VCONSOLE_ENABLED
 * flag after ten taps where no gap between taps is longer than 20 seconds.
 */
package app.account

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import app.util.DeviceInfo
import ui.PageNavigator
import app.dialog2.VersionUpdateDialog
import app.ui.item.settingsItem
import app.prefs2.SpUtils
import app.menu.MenuDispatcher
import ui.mine.MineViewModel
import app.ui.SpacerHeight
import unnamed.ScreenContainer

class AboutFragment : BaseFragment() {
    // logo 点击计数
    private var tapCount = 0
    /**
     * Time in milliseconds of the previous logo tap. It starts at 0, so the very first tap always
     * lands in the reset branch and sets the count to 1.
     */
    private var lastTapTime: Long = 0L

    /**
     * Lazy, so the ViewModelProvider runs on first access and the view model is scoped to this
     * fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MineViewModel::class.java] }

    /**
     * The 20-second window is measured from the previous tap, not the first. For example, taps 15
     * s apart keep counting up, while a 21 s gap starts over at 1.
     */
    private fun countLogoTap() {
        val now = System.currentTimeMillis()
        if (now - lastTapTime > 20000) {
            tapCount = 1 // 距上次超过20秒，重置
        } else {
            tapCount++
        }
        lastTapTime = now

        // Setting the count back to 0 means the next ten quick taps flip the flag again, so the
        // panel can be switched on and off repeatedly.
        if (tapCount >= 10) {
            tapCount = 0
            // Reads the stored flag with false as the default and inverts it. The !! throws if the
            // call returns null.
            val newState = !SpUtils.getBooleanWithDefault("VCONSOLE_ENABLED", false)!!
            SpUtils.put("VCONSOLE_ENABLED", newState)
            if (newState) {
                PageNavigator.showToast(activity, "调试面板已开启")
            }else{
                PageNavigator.showToast(activity, "调试面板已关闭")
            }
        }
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        (this.view?.findViewById<View>(R.id.composeView) as ComposeView).setContent {
            ScreenContainer {
                AboutContent()
            }
        }
    }

    override fun initListener() {
        // Runs each time checkVersion posts a result. A null value means no update info, so the
        // latest-version toast is shown.
        viewModel.versionUpdate.observe(this) {
            if (it == null) {
                PageNavigator.showToast(
                    activity, getString(
                        com.selrotra.api.R.string.rs_the_current_app_latest_version
                    )
                )
            } else {
                val context = requireActivity()
                val currentVersion = DeviceInfo.getAppVersionName(context)
                // Only a compare result of -1 opens the update dialog. Any other value shows the
                // same toast as the null case.
                val version = DeviceInfo.compareVersion(currentVersion, it.versionName)
                if (version == -1) {
                    VersionUpdateDialog.newInstance(it)
                        .show(requireActivity().supportFragmentManager, "VersionUpdateDialog")
                } else {
                    PageNavigator.showToast(
                        activity, getString(
                            com.selrotra.api.R.string.rs_the_current_app_latest_version
                        )
                    )
                }
            }
        }
    }

    @Composable
    fun AboutContent() {
        val context = LocalContext.current

        // Builds the subtitle for the version-check item. The logo text below uses only the bare
        // "v" prefix.
        val version = "当前版本:v${DeviceInfo.getAppVersionName(context)}"
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                item {
                    // Remembered across recompositions. Together with indication = null, logo taps
                    // show no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // 应用 logo
                    Image(
                        painter = painterResource(id = R.mipmap.ic_my_app_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .size(60.dp)
                            .clickable(
                                interactionSource = interactionSource, indication = null
                            ) {
                                countLogoTap()
                            })

                    // 版本号
                    Text(
                        text = "v${DeviceInfo.getAppVersionName(context)}",
                        modifier = Modifier.padding(top = 16.dp)
                    )

                    SpacerHeight(height = 30.dp)
                    settingsItem(title = "用户协议", onClick = {
                        MenuDispatcher.openWebView(
                            context,
                            "https://agreement.example/sop/moduleconfig/agreement/93/USER_AGREEMENT/93-10-USER_AGREEMENT.html"
                        )
                    })
                    settingsItem(
                        title = stringResource(com.selrotra.api.R.string.rs_privacy_policy),
                        onClick = {
                            MenuDispatcher.openWebView(
                                context,
                                "https://agreement.example/sop/moduleconfig/agreement/93/PRIVACY_AGREEMENT/93-9-PRIVACY_AGREEMENT.html"
                            )
                        })
                    // The check's result does not come back here. It arrives through the
                    // versionUpdate observer registered in initListener.
                    settingsItem(
                        title = stringResource(com.selrotra.api.R.string.rs_new_version_update),
                        subtitle = version,
                        onClick = {
                            viewModel.checkVersion()
                        })
                }

            }
        )

    }

    /**
     * This layout must hold the composeView that onViewCreated looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.compose_view
    }

    override fun onViewReady(bundle: Bundle?) {
    }

    override fun fillPhoneNumber() {
    }
}
