/*
 * Lets the user change their nickname on a Compose screen placed in the ComposeView of the
 * compose_view layout. NicknameContent starts from the stored nickname, rejects a blank value when
 * confirm is tapped, and sends the new name through MineViewModel.updateUserInfo. initListener
 * watches updateSuccess, and on true it returns RESULT_OK to the host activity and finishes it.
 * The button and the observer both use the same view model, so the result of a request made by the
 * button reaches the observer.
 */
package app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.ModifyUserInfoVO
import app.ui.button.Button
import ui.divider.Divider
import input.InputField
import ui.mine.MineViewModel
import image.ImageLoader
import unnamed.ScreenContainer

/**
 * 修改昵称页面
 */
class NicknameEditFragment : BaseFragment() {
    companion object

    // 获取 ViewModel
    private val viewModel: MineViewModel by lazy {
        // Created on first use and scoped to this fragment, so initListener and the confirm button
        // get the same instance.
        ViewModelProvider(this)[MineViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.compose_view

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {}

    override fun initListener() {
        // 修改成功，返回修改结果并关闭页面
        viewModel.updateSuccess.observe(
            this
        ) {
            // A false value leaves the page open. The Intent carries no extras, so the caller
            // learns of success only from the result code.
            if (it) {
                val data = Intent()
                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Finds the ComposeView in this fragment's inflated layout and sets its content to
        // NicknameContent, wrapped in ScreenContainer.
        val composeView = requireView().findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            ScreenContainer {
                NicknameContent()
            }
        }
    }

    @Composable
    fun NicknameContent() {
        // 初始化昵称
        val userBean = UserInfoUtil.getUserBean()
        // remember keeps the typed text across recompositions. The start value is the stored
        // nickname, or "" when there is no stored user or no nickname.
        var nickname by remember { mutableStateOf(userBean?.nickname ?: "") }

        val mContext = LocalContext.current
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Divider(height = 16.dp)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                InputField(
                    "",
                    nickname,
                    onValueChange = {
                        // 更新昵称
                        nickname = it
                    },
                )
            }

            Spacer(modifier = Modifier.height(30.dp))

            // 确定按钮
            Button(
                width = 250.dp,height = 38.dp,text = ""
            ) {
                // isBlank treats whitespace-only input such as "  " as empty, so it shows a toast
                // and sends no request. Otherwise, only the nickname field of ModifyUserInfoVO is
                // set before the call.
                if (nickname.isBlank()) {
                    ImageLoader.showToast(mContext, getString(com.selrotra.api.R.string.rs_nickname_cannot_be_empty))
                    return@Button
                }
                // 请求接口
                val modifyUserInfoVO = ModifyUserInfoVO()
                modifyUserInfoVO.nickname = nickname
                viewModel.updateUserInfo(modifyUserInfoVO)
            }
        }
    }

}
