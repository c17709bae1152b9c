/*
 * Runs the splash screen: it stores a fresh web id, optionally shows an ad image described by
 * stored JSON, warns about a Wi-Fi proxy, then either asks for privacy consent or starts a
 * countdown. The countdown reaching zero, the skip button and a tap on the ad all end in
 * jumpToNextPage, which picks GuideActivity or MainActivity from a stored flag. The countdown
 * starts only once consent is on record, so a first launch waits on the dialog.
 */
package com.dormetix.convforhome.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.logout.PrivacyDialog
import com.dormetix.convforhome.R
import com.dormetix.convforhome.application.MyApplication
import com.selrotra.api.base.BaseActivity
import com.selrotra.api.view.CircleProgressbar
import com.selrotra.bean.MenuBean
import image.ImageLoader
import app.util.ToolbarUtils
import app.location.LocationUtil
import me.jessyan.autosize.internal.CancelAdapt
import app.util.AppHelper
import app.util.JsonUtils
import app.util.UuidGenerator
import ui.PageNavigator
import app.push.PushManager
import app.prefs2.SpUtils
import app.menu.MenuDispatcher

class LaunchActivity : BaseActivity(), CancelAdapt {
    private val tag = "LaunchActivity"
    /**
     * Parsed ad entry; it stays null when ads are off or nothing is stored, which disables the ad
     * tap and selects the short countdown.
     */
    private var adsMenu : MenuBean ?= null
    private var adsEnabled:Boolean = false

    private val privacyDialog by lazy { PrivacyDialog.newInstance() }

    private fun jumpToNextPage() {
        val ll = LocationUtil
        ll.init(MyApplication.getInstance())
        // The countdown is stopped here because the skip button and the ad tap reach this method
        // while it may still be running.
        findViewById<CircleProgressbar>(R.id.tv_jump_over).stop()
        // readEd is true when no guide record exists yet, as on a first install, so that case
        // opens GuideActivity.
        val readEd = SpUtils.getString("GUIDE_READ_RECORD").isNullOrEmpty()
        if (readEd){
            openActivity(GuideActivity::class.java)
            finish()
        } else {
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    private fun onCountdownTick(progress: Int, countdownMillis: Int) {
        // Only the tick with zero milliseconds left navigates; earlier ticks are ignored.
        if (countdownMillis == 0) {
            jumpToNextPage()
        }
    }

    private fun onSkipClick(view: View) {
        jumpToNextPage()
    }

    private fun onAdClick(view: View) {
        // Without a non-blank URL a tap on the ad does nothing; with one, the next page is started
        // first and the web view after it.
        if (adsMenu != null && !adsMenu?.menuAppUrl.isNullOrBlank()) {
            jumpToNextPage()
            MenuDispatcher.openWebView(this, adsMenu?.menuAppUrl)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<CircleProgressbar>(R.id.tv_jump_over).setCountdownProgressListener(0) { progress, countdownMillis ->
            onCountdownTick(progress, countdownMillis)
        }

        findViewById<CircleProgressbar>(R.id.tv_jump_over).setOnClickListener {
            onSkipClick(it)
        }

        findViewById<ImageView>(R.id.iv_launch).setOnClickListener {
            onAdClick(it)
        }
    }

    private fun startCountdown() {
        // Example: with an ad shown the countdown is 5 * 1000 = 5000 ms; otherwise 0.5 * 1000 =
        // 500.0, truncated to 500 ms.
        if (adsEnabled && adsMenu != null) {
            findViewById<CircleProgressbar>(R.id.tv_jump_over).setTimeMillis(5 * 1000L)
        } else {
            findViewById<CircleProgressbar>(R.id.tv_jump_over).setTimeMillis(0.5.times(1000).toLong())
        }
        findViewById<CircleProgressbar>(R.id.tv_jump_over).start()
    }

    private fun showPrivacyDialogIfNeeded() {
        // An empty privacy record means consent was never given.
        val readEd = SpUtils.getString("privacy_policy_read_record").isNullOrEmpty()
        if (readEd) {
            privacyDialog.setOnCommDialogClickListener {
                onPrivacyAgreed()
            }
            privacyDialog.setOnCancelDialogClickListener {
                onPrivacyRefused()
            }
            privacyDialog.show(supportFragmentManager, "PrivacyDialog")
        } else {
            startCountdown()
        }
    }

    private fun onPrivacyAgreed() {
        // Saving "1" keeps the dialog from appearing on later launches; push is set up only after
        // the user agrees.
        startCountdown()
        SpUtils.put("privacy_policy_read_record","1")
        PushManager.initPush(this@LaunchActivity)
        privacyDialog.dismiss()
    }

    private fun onPrivacyRefused() {
        // Refusing leaves the app instead of going on to the countdown.
        AppHelper.exitApp()
        privacyDialog.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launch
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // A new id is generated on every launch and overwrites the previous WEB_ID.
        val webId = UuidGenerator.generate()
        SpUtils.put("WEB_ID",webId)
        // Ads default to on when the key has never been written.
        adsEnabled = SpUtils.getBoolean("OPEN_ADS_PAGE",true)!!
        val adsListString = SpUtils.getString("ADS_PAGE_LIST")
        // ADS_PAGE_LIST is parsed as a single MenuBean, and its menuLogoClickUrl is the image
        // loaded into the launch view.
        if (adsEnabled && !adsListString.isNullOrBlank()){
            adsMenu = JsonUtils.fromJson(adsListString,MenuBean::class.java)
            findViewById<ImageView>(R.id.iv_launch).visibility = View.VISIBLE
            findViewById<CircleProgressbar>(R.id.tv_jump_over).visibility = View.VISIBLE
            ImageLoader.load(this,adsMenu!!.menuLogoClickUrl,findViewById<ImageView>(R.id.iv_launch))
        } else {
            findViewById<ImageView>(R.id.iv_launch).visibility = View.GONE
            findViewById<CircleProgressbar>(R.id.tv_jump_over).visibility = View.GONE
        }

        // 代理模式劫持提示
        val  b1= AppHelper.isWifiProxy(this)
        // The proxy warning does not stop the launch; the privacy and countdown steps still
        // follow.
        if (b1){
            PageNavigator.showMessage(this,"检测到当前手机已被设置成网络代理模式通信,继续使用APP将存在安全隐患,请谨慎使用~")
        }
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        "screenWidth:$screenWidth \t screenHeight:$screenHeight"
        showPrivacyDialogIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarUtils.setup(this)
    }
}
