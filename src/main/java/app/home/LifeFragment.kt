/*
 * Hosts a two-page pager, with a city photo page and a city news page under a tab strip, and fills
 * the address, weather and step-count labels from UiEvent messages delivered through EventBus. A
 * floating take-pictures entry is shown only on the first page and is hidden while its popup is
 * open. The toolbar background changes depending on whether the scroll view is at the top.
 * setupTabs runs from onViewCreated, and initListener wires the refresh, click and scroll
 * callbacks; all of them look up views through requireView().
 */
package app.home

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.adapter.NewsPagerAdapter
import app.event2.UiEvent
import app.graphics.ColorBlender
import com.renlelio.mkey.sof.utils.Logger
import app.logout.PictureChoosePopup
import app.menu.fragment.CityNewsFragment
import app.menu.fragment.CityPhotoFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.ToolbarUtils
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.view.CustomViewPager
import com.selrotra.bean.MenuBean
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LifeFragment : BaseFragment() {

    private var menuList: MutableList<MenuBean>? = ArrayList()

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Built on the first click of the take-pictures entry and reused for every later click.
     */
    private var takePicturePopup: PictureChoosePopup? = null

    companion object {
        private val TAG: String? = LifeFragment::class.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_life
    }

    override fun initData(savedInstanceState: Bundle?) {
    }


    /**
     * The page order set here (photo first, news second) is what the index checks in
     * onPageSelected and the two getTabAt titles rely on.
     */
    private fun setupTabs() {
        val fragmentList: ArrayList<Fragment> = ArrayList()
        fragmentList.add(CityPhotoFragment())
        fragmentList.add(CityNewsFragment())

        val adapter = NewsPagerAdapter(requireActivity().supportFragmentManager)
        adapter.setFragments(fragmentList)
        requireView().findViewById<CustomViewPager>(R.id.vp_news).setAdapter(adapter)

        requireView().findViewById<TabLayout>(R.id.tab_news).addTab(requireView().findViewById<TabLayout>(R.id.tab_news).newTab()) //添加Tab
        requireView().findViewById<TabLayout>(R.id.tab_news).addTab(requireView().findViewById<TabLayout>(R.id.tab_news).newTab())
        // Binding to the pager repopulates the tabs from the adapter, so the titles must be set
        // after this call, and the adapter must supply exactly two pages or a getTabAt call fails
        // its !! check.
        requireView().findViewById<TabLayout>(R.id.tab_news).setupWithViewPager(requireView().findViewById<CustomViewPager>(R.id.vp_news))

        //加入选项卡标题
        requireView().findViewById<TabLayout>(R.id.tab_news).getTabAt(0)!!.setText("城市随时拍")
        requireView().findViewById<TabLayout>(R.id.tab_news).getTabAt(1)!!.setText(" 城市要闻 ")

        requireView().findViewById<CustomViewPager>(R.id.vp_news).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Passes the index of the leftmost visible page to the custom pager on every
                // scroll frame, not just when a page settles.
                requireView().findViewById<CustomViewPager>(R.id.vp_news).updatePosition(position)
            }

            // Page 0 shows the take-pictures entry again and any other page hides it, so the entry
            // belongs only to the photo page.
            override fun onPageSelected(position: Int) {
                if (position == 0)
                    showTakePicturesEntry(this@LifeFragment)
                else requireView().findViewById<RelativeLayout>(R.id.rl_take_pictures).setVisibility(View.GONE)

            }
        })
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Pull-to-refresh and load-more are both turned off, so the refresh listener set in
        // initListener cannot be triggered by pulling.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)


        // This needs the inflated view through requireView(), which is why it runs here, after
        // super.
        setupTabs()
    }

    /**
     * Reads the last sticky UiEvent, which is null if none has been posted. Only the
     * positioning-and-weather type updates the address and weather labels, and every other type is
     * ignored.
     */
    override fun updateLocationWeather() {
        //天气定位
        val event = EventBus.getDefault().getStickyEvent(
            UiEvent::class.java
        )
        if (event != null) {
            when (event.type) {
                UiEvent.EventType.MAIN_POSITIONING_AND_WEATHER_FORECAST -> {
                    requireView().findViewById<TextView>(R.id.tv_address).text = event.value
                    requireView().findViewById<TextView>(R.id.tv_weather).text = event.value2
                }
                else -> {}
            }
        }
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { onRefresh(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_take_pictures).setOnClickListener { showPopupMenu(it) }

        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateToolbarAlpha(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
        })

    }

    /**
     * Ends the refresh at once without loading anything.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 处理定位天气、地址变更和步数事件
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(eventMsg: UiEvent) {
        // Because the subscription is sticky, the latest event is delivered on registration as
        // well as later. Only the weather branch checks first that the address view exists, while
        // the address-change and step-count branches write to their views directly.
        when (eventMsg.type) {
            app.event2.UiEvent.EventType.MAIN_POSITIONING_AND_WEATHER_FORECAST -> {
                if (view?.findViewById<TextView>(R.id.tv_address) != null) {
                    requireView().findViewById<TextView>(R.id.tv_address).text = eventMsg.value
                    requireView().findViewById<TextView>(R.id.tv_weather).text = eventMsg.value2
                }
            }
            app.event2.UiEvent.EventType.LOCATION_CHANGE_ADDRESS -> {
                requireView().findViewById<TextView>(R.id.tv_address).text = eventMsg.value
            }
            app.event2.UiEvent.EventType.MAIN_STEP_COUNT -> {
                requireView().findViewById<TextView>(R.id.tv_step_count).text = eventMsg.value
            }
            else -> {}
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log(TAG, "onHiddenChanged:$hidden")
        // When the fragment becomes visible again, the activity and toolbar setup are reapplied.
        // When it is hidden, the change is only logged.
        if (!hidden) {//显示 isHidden
            ToolbarUtils.setupActivity(activity)
            ToolbarUtils.setupToolbar(this, view?.findViewById(R.id.toolbar))
        }
    }

    /**
     * 设置ToolBar透明度变化
     */
    private fun updateToolbarAlpha(
        lifeFragment: LifeFragment,
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // There are only two states, with no fade in between: at the very top the blend factor is
        // 0, and at any other offset, such as scrollY = 1, it is 1.
        if (scrollY == 0) {
            requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                ColorBlender.blend(
                    0,
                    ContextCompat.getColor(requireActivity(), com.selrotra.api.R.color.rs_white),
                    0F
                )
            )
        } else {
            requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                ColorBlender.blend(
                    0,
                    ContextCompat.getColor(requireActivity(), com.selrotra.api.R.color.rs_white),
                    1F
                )
            )
        }
    }

    fun showPopupMenu(v: View) {
        // Only the take-pictures entry opens the popup, and clicks coming from other views are
        // ignored.
        if (v.getId() == R.id.rl_take_pictures) {
            if (takePicturePopup == null)
                takePicturePopup = PictureChoosePopup(activity)

            takePicturePopup!!.showAtLocation(v, Gravity.RIGHT, 0.toInt(), 0.toInt())

            // The entry stays hidden while the popup is open, and the dismiss listener set next
            // shows it again when the popup closes.
            requireView().findViewById<RelativeLayout>(R.id.rl_take_pictures).setVisibility(View.GONE)
            takePicturePopup!!.setOnDismissListener { showTakePicturesEntry(this@LifeFragment) }
        }
    }


    // 重新显示拍照入口
    private fun showTakePicturesEntry(lifeFragment: LifeFragment) {
        requireView().findViewById<RelativeLayout>(R.id.rl_take_pictures).setVisibility(View.VISIBLE)
    }

}
