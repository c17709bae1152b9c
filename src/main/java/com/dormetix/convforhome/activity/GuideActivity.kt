/*
 * Shows three stretched guide images in a swipeable pager and leaves for MainActivity when the
 * last image is tapped. Tapping stores "1" under GUIDE_READ_RECORD, the key LaunchActivity reads
 * to decide whether to show this screen, and then finishes so the guide is left behind.
 */
package com.dormetix.convforhome.activity

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseActivity
import app.city.adapter.ViewListPagerAdapter
import app.util.ToolbarUtils
import com.renlelio.mkey.sof.utils.Logger
import app.prefs2.SpUtils

class GuideActivity : BaseActivity() {
    private var pages: MutableList<View?>? = null

    private fun onStartButtonClick(view: View){
        // A non-empty value here makes LaunchActivity's null-or-empty check fail, so later
        // launches go straight to MainActivity.
        SpUtils.put("GUIDE_READ_RECORD","1")
        openActivity(MainActivity::class.java)
        finish()
    }

    override fun initView() {
        super.initView()
        val dm = resources.displayMetrics
        Logger.log(TAG,"屏幕的宽度:" + dm.widthPixels + ",屏幕的高度:" + dm.heightPixels)
    }

    override fun initData() {
        super.initData()
        // prepare views
        pages = ArrayList()
        //1
        val imageView01 = ImageView(this)
        imageView01.setImageResource(R.mipmap.ic_bg_guide_01)
        imageView01.scaleType = ImageView.ScaleType.FIT_XY
        //2
        val imageView02 = ImageView(this)
        imageView02.setImageResource(R.mipmap.ic_bg_guide_02)
        imageView02.scaleType = ImageView.ScaleType.FIT_XY
        //3
        val imageView03 = ImageView(this)
        imageView03.setImageResource(R.mipmap.ic_bg_guide_03)
        imageView03.scaleType = ImageView.ScaleType.FIT_XY
        // Insertion order is page order: image 01 is shown first and image 03 last.
        pages!!.add(imageView01)
        pages!!.add(imageView02)
        pages!!.add(imageView03)

        // set adapter
        val adapter = ViewListPagerAdapter()
        adapter.setViews(pages)
        val pager = findViewById<ViewPager>(R.id.vp_guide)
        pager.adapter = adapter

        // Only the third page gets a listener; the first two can only be swiped past, never tapped
        // through.
        imageView03.setOnClickListener {
            onStartButtonClick(it)
        }
    }

    override fun getLayoutId(): Int {
        ToolbarUtils.setup(this)
        return R.layout.activity_guide
    }

    companion object{
        private const val TAG = "GuideActivity"
    }
}
