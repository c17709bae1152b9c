/*
 * Lets the user change their name on file: it shows the masked name and card from a
 * UserInfo.Detail passed in the intent and checks the new name locally. It then runs a face check
 * and has the view model verify that face against the new name. Only after both succeed does it
 * send the update, show a toast and finish with RESULT_OK.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityModifyNameBinding
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class ModifyNameActivity : BaseActivity<BaseViewModel, ActivityModifyNameBinding>() {

    /**
     * Null when the extra is absent, which sends initView straight to the error toast.
     */
    private val userInfo by lazy {
        intent.getSerializableExtra("intent_userinfo") as UserInfo.Detail?
    }

    override fun initView() {
        userInfo?.let {
            vBinding.layoutName.setEditText(it.maskName)
            vBinding.layoutCard.setEditText(it.maskCard)
            vBinding.btnNext.click {
                val newName = vBinding.layoutNew.etText.text.toString()
                if (newName.isEmpty()) {
                    showToastShort("请输入姓名")
                    return@click
                }
                // The non-null assertion holds here because this runs inside the let block and the
                // lazy value never changes.
                if (newName == userInfo!!.name) {
                    showToastShort("新姓名不能与旧姓名相同")
                    return@click
                }
                BCMZTSDK.startFaceCheck(this) { faceImg, scenePicStr ->
                    vModel.checkFacePerson(faceImg, scenePicStr, newName) {
                        vModel.launch {
                            UserService.create()
                                .updateName(UserInfo.UpdateName(userInfo!!.id, newName))
                                .handlerResult()

                            showToastShort("保存成功")
                            // The caller receives RESULT_OK only after the update call returns
                            // without throwing.
                            this@ModifyNameActivity.setResult(Activity.RESULT_OK)
                            this@ModifyNameActivity.finish()
                        }
                    }
                }

            }
        } ?: showToast("获取用户资料失败")
    }

}
