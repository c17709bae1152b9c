/*
 * Shows a two-list location picker. It wires two RecyclerViews to lazily created adapters, shows
 * the passed-in location text and loads a city list from the mine API into the county adapter.
 * Tapping a county entry posts a LOCATION_CHANGE_ADDRESS UiEvent carrying that entry's orgName and
 * closes the host activity, while the relocation view posts LOCATION_RE instead. The adapters are
 * created in c, so initListener and the loadCities callback need c to have run first or their !!
 * dereferences throw.
 */
package app.city

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.MineApiHolder
import app.city.adapter.CityAreaAdapter
import app.city.adapter.EthnicAreaAdapter
import app.event2.UiEvent
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.CityBean
import org.greenrobot.eventbus.EventBus
import com.dormetix.convforhome.R

/**
 *  功能描述:城市选择
 */
class CityFragment : BaseFragment() {
    /**
     * Kept across view recreation: c builds each adapter only while its field is still null, so an
     * existing adapter and its data are reused.
     */
    private var cityAdapter: CityAreaAdapter? = null
    private var countyAdapter: EthnicAreaAdapter? = null

    override fun a(): Int {
        return R.layout.fragment_city
    }

    override fun b(savedInstanceState: Bundle?) {}

    override fun c(view: View) {
        super.c(view)

        val recyCityArea = this.view?.findViewById<RecyclerView>(R.id.recy_city_area)!!
        recyCityArea.layoutManager = LinearLayoutManager(activity)

        if (cityAdapter == null) {
            cityAdapter = CityAreaAdapter(activity)
        }

        val recyCityArea1 = this.view?.findViewById<RecyclerView>(R.id.recy_city_area)!!
        recyCityArea1.adapter = cityAdapter
        // 城镇适配
        val recyCityCounty = this.view?.findViewById<RecyclerView>(R.id.recy_city_county)!!
        recyCityCounty.layoutManager = LinearLayoutManager(activity)
        if (countyAdapter == null) {
            countyAdapter = EthnicAreaAdapter(activity)
        }
        val recyCityCounty2 = this.view?.findViewById<RecyclerView>(R.id.recy_city_county)!!
        recyCityCounty2.adapter = countyAdapter
    }

    override fun i() {

        val argumentBundle = arguments
        val tvAddress = view?.findViewById<TextView>(R.id.tv_address)!!
        // Throws if the fragment has no arguments; a missing LOCATION key leaves the text empty.
        tvAddress.text = argumentBundle!!.getString("LOCATION")
        loadCities("5244")
    }

    override fun initListener() {
        cityAdapter!!.setListener { view, i, cityBeans -> onAreaSelected(view, i, cityBeans) }
        countyAdapter!!.setListener {v,i,cityBeans -> selectCity(v, i, cityBeans) }
    }

    private fun loadCities(pathId: String) {
        MineApiHolder.getMineApi().getCityList(pathId)
            ?.compose(MainThreadScheduler.get())
            ?.compose(RxSchedulers.getInstance().schedulerTransformer())
            ?.subscribe(object : ApiObserver<List<CityBean>>() {
                override fun onNext(list: List<CityBean>) {
                    // The response fills only the county list; if getCityList returns null the ?.
                    // chain subscribes nothing and the list keeps its current contents.
                    countyAdapter!!.setCities(list)
                }
            })
    }

    private fun onAreaSelected(v: View, i: Int, cityBeans: List<CityBean>) {
    }

    private fun selectCity(v: View, i: Int, cityBeans: List<CityBean>) {
        // The event is posted before finish() so listeners receive the chosen orgName as this
        // screen closes.
        val event = UiEvent(UiEvent.EventType.LOCATION_CHANGE_ADDRESS,cityBeans[i].orgName)
        // 通知Center change locations
        EventBus.getDefault().post(event)
        requireActivity().finish()
    }

    // 重新定位
    fun onRelocationClick(v: View) {
        // Clicks from any other view are ignored.
        if (v.id == R.id.ly_relocation) {
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.LOCATION_RE))
            requireActivity().finish()
        }
    }
}
