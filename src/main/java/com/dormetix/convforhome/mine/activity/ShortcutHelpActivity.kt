/*
 * Shows help text for adding a home-screen shortcut, one tab per phone vendor, and adds the
 * shortcut named by the SHORTCUT_KEY passed in the intent when the confirm button is pressed. The
 * key is read in initData from the paramBundle extra, while initListener wires the tab and button
 * handlers; the confirm handler reads shortcutKey at click time. The tab's position, not its
 * label, selects the help string.
 */
package com.dormetix.convforhome.mine.activity

import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.renlelio.mkey.sof.utils.Logger
import util.ConfirmSaveListener

class ShortcutHelpActivity : BaseActivity() {
    private val tag = ShortcutHelpActivity::class.simpleName
    /**
     * Each of these getters calls findViewById on every access instead of holding on to the view.
     */
    private val tv_titlebar_title get() = findViewById<android.widget.TextView>(R.id.tv_titlebar_title)
    private val tabLayout get() = findViewById<TabLayout>(R.id.tabLayout)
    private val iv_titlebar_back get() = findViewById<android.view.View>(R.id.iv_titlebar_back)
    private val tv_help_text get() = findViewById<android.widget.TextView>(R.id.tv_help_text)
    private val btn_confirm_add get() = findViewById<android.view.View>(R.id.btn_confirm_add)

    private var shortcutKey: String? = null

    override fun getLayoutId(): Int {
       return R.layout.activity_shortcut_help
    }

    override fun initView() {
        tv_titlebar_title.text = "添加使用帮助"
    }

    override fun initData() {
        val intent = intent
        val bundle = intent.getBundleExtra("paramBundle")
        // A missing bundle or key leaves shortcutKey null, and the confirm button then does
        // nothing.
        shortcutKey = bundle?.getString("SHORTCUT_KEY")
        Logger.log(tag,"shortCutIntent:$shortcutKey")

        //注意添加的顺序
        tabLayout.addTab(tabLayout.newTab().setText("华为"))
        tabLayout.addTab(tabLayout.newTab().setText("OPPO"))
        tabLayout.addTab(tabLayout.newTab().setText("VIVO"))
        tabLayout.addTab(tabLayout.newTab().setText("小米"))
    }


    override fun initListener() {
        iv_titlebar_back.setOnClickListener { finish() }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                Logger.log(tag, "onTabSelected:${tab.text}")
                // Positions 0 to 3 follow the order in which initData added the tabs; any other
                // position leaves the help text unchanged.
                when(tab.position){
                    0 ->{
                        tv_help_text.setText(R.string.rs_shortcut_help_text_huawei)
                    }
                    1 ->{
                        tv_help_text.setText(R.string.rs_shortcut_help_text_oppo)
                    }
                    2 ->{
                        tv_help_text.setText(R.string.rs_shortcut_help_text_vivo)
                    }
                    3 ->{
                        tv_help_text.setText(R.string.rs_shortcut_help_text_xiaomi)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                Logger.log(tag, "onTabUnselected:${tab.text}")
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                Logger.log(tag, "onTabReselected:${tab.text}")
            }

        })

        btn_confirm_add.setOnClickListener {
            // Each known key passes ConfirmSaveListener the target activity's class name, a
            // shortcut id string of 1 or 2, an icon and a label; any other key is ignored.
            if (shortcutKey == "SHORTCUT_KEY_GOVERNMENT_AFFAIRS") {
                //政务页面
                ConfirmSaveListener.addShortcut(
                    this,"com.dormetix.convforhome.activity.PuTianGovBureauActivity","1",
                    R.mipmap.ic_setting_shortcut,R.string.rs_government_affairs_pass_shortcut)
            }else if(shortcutKey  == "SHORTCUT_KEY_PUTIAN_CODE"){
                //莆田码页面
                ConfirmSaveListener.addShortcut(
                        this,"com.dormetix.convforhome.activity.PuTianCodePageActivity","2",
                        R.mipmap.ic_shortcut_putian_code,R.string.rs_putian_code_pass_shortcut)
            }
        }
    }

}
