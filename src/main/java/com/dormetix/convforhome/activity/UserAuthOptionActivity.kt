/*
 * A screen of face-authentication options that sets its title and layout and acts as its own click
 * listener, finishing when the back arrow is tapped.
 */
package com.dormetix.convforhome.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseActivity

class UserAuthOptionActivity : BaseActivity(), View.OnClickListener {

    override fun initView() {
        super.initView()
        //返回按钮
        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener(this)
        //1、设置主标题
        val tvTitle = findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitle.setText(R.string.rs_str_title_face_auth_option)
    }

    /**
     * 1、点击事件
     */
    override fun onClick(v: View) {
        // Only the back arrow is registered here, so clicks with any other id fall through and do
        // nothing.
        when (v.id) {
            R.id.iv_titlebar_back->{
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_auth_option
    }

}
