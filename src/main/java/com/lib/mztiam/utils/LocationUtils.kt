/*
 * Turns the device's location into province, city and district codes, either from a
 * network-provider location fix that Geocoder converts to an address or from a dotted string held
 * by PrefUtil. getLocationCity shows a loading indicator and calls getCurrentLocationInfo, which
 * requests permissions through PermissionHelper when needed before getLocationInfo registers a
 * listener and a 5-second timeout. The object's LocationManager, listener and isGetLocation flag
 * are shared across calls. In getLocationCity, a province other than 福建省 and every failure both
 * fall back to the fixed codes 350000, 350100 and 350102.
 */
package com.lib.mztiam.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.face.utils.PermissionHelper
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import java.io.IOException
import java.util.Locale

/**
 * A singleton, so a second call to getLocationInfo overwrites the manager and listener held from
 * the first.
 */
object LocationUtils {
    private const val REQUEST_CODE = 1000
    /**
     * Assigned only inside getLocationInfo; reading either lateinit property before that throws,
     * which is why the failure path checks isInitialized.
     */
    lateinit var locationManager: LocationManager
    lateinit var locationListener: LocationListener
    /**
     * Reset to false by each getLocationInfo call; the caller's callbacks must set it to true,
     * otherwise the timeout still removes updates and reports a failure 5 seconds after a success.
     */
    var isGetLocation = false
    /**
     * Set only on the permission-request path so onPermissionFail can report to the pending
     * caller; it is never cleared.
     */
    private var permissionFailListener: OnLocationInfoListener? = null

    /**
     * 获取当前位置信息
     */
    private fun getCurrentLocationInfo(context: Context, listener: OnLocationInfoListener) {
        if (hasLocationPermission(context)) {
            getLocationInfo(context, listener)
        } else {
            permissionFailListener = listener
            // The cast requires an Activity whenever permission is missing; any other Context
            // throws ClassCastException here.
            requestLocationPermission(context as Activity) {
                getLocationInfo(context, listener)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun getLocationInfo(context: Context, listener: OnLocationInfoListener) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        isGetLocation = false
        try {
            // 创建定位监听器
            locationListener = LocationListener { location ->
                try {
                    // 获取 Geocoder 对象，用于地址反解析
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // 调用 Geocoder 的 getFromLocation 方法进行地址反解析
                    val addresses: List<Address>? =
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    // A null result and an empty list both go to the failure callback.
                    if (!addresses.isNullOrEmpty()) {
                        // 取第一个地址结果
                        val address = addresses[0]
                        // 获取省市区信息
                        val province: String? = address.adminArea
                        // Null address parts are passed on as empty strings, so an empty province
                        // is treated as outside 福建省 and gets the fallback codes.
                        val city: String? = address.locality
                        val district: String? = address.subLocality
                        // 回调位置信息
                        listener.onLocationInfoReceived(province ?: "", city ?: "", district ?: "")
                    } else {
                        listener.onLocationInfoFailed("无法获取位置信息")
                    }
                } catch (e: IOException) {
                    listener.onLocationInfoFailed("获取位置信息失败: " + e.message)
                }
            }

            // 请求定位服务
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                9999999999L,
                9999f,
                locationListener
            )


            // Posting to the main looper runs the timeout on the main thread, whichever thread
            // called this method.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Only the listener's caller flips isGetLocation, so the timeout relies on it to
                // tell whether a result already arrived.
                if (!isGetLocation) {
                    locationManager.removeUpdates(locationListener)
                    listener.onLocationInfoFailed("获取位置信息超时")
                }
            }, 5000) // 设置超时时间为5秒
        } catch (e: Exception) {
            // Catches exceptions thrown while registering for updates, for example a missing
            // permission or an unavailable provider.
            listener.onLocationInfoFailed("无法获取位置信息")
        }
    }

    /**
     * 检查是否已经授予位置权限
     */
    private fun hasLocationPermission(context: Context): Boolean {
        // Both fine and coarse location must be granted; having only one counts as no permission.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求位置权限
     */
    private fun requestLocationPermission(activity: Activity, onGrantSucceed: () -> Unit) {
        val permissionHelper = PermissionHelper(activity, object : PermissionHelper.OnPermissionListener {
            override fun onPermissionSuccess(code: Int) {
                // Runs the lambda from getCurrentLocationInfo, which starts getLocationInfo with
                // the original listener.
                onGrantSucceed()
            }

            // On denial a toast is shown and onGrantSucceed is not called; the pending location
            // listener gets a failure callback.
            override fun onPermissionFail(code: Int) {
                showToast("获取城市信息需要定位权限，请授权后重试")
                permissionFailListener?.onLocationInfoFailed("无法获取位置信息")
            }

        })
        permissionHelper.requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            REQUEST_CODE
        );

    }

    /**
     * 定位回调接口
     */
    interface OnLocationInfoListener {
        /**
         * 获取到位置信息时回调
         * @param province 省份
         * @param city 城市
         * @param district 区县
         */
        fun onLocationInfoReceived(province: String, city: String, district: String)

        /**
         * 获取位置信息失败时回调
         * @param errorMessage 错误信息
         */
        fun onLocationInfoFailed(errorMessage: String)
    }


    fun getLocationId(
        onSucceed: (provinceId: String, cityId: String, districtId: String) -> Unit
    ) {
        // Expects "province.city.district". For example "a.b" splits into 2 parts, so only the
        // toast is shown and onSucceed is never called.
        val location = PrefUtil.getLocation()
        val l = location.split(".")
        //格式 = 省.市.区
        if (location.isNotEmpty() && l.size == 3) {
            val province = l[0]
            val city = l[1]
            val district = l[2]
            if (province != "福建省") {
                showToast("定位不在福建省，已切换为福建省福州市")
                onSucceed.invoke("350000", "350100", "350102")
            } else {
                // Walks the dictionary tree by label: province at the top level, city among its
                // children, district among the city's children. A miss at any level leaves that id
                // and every deeper one as "".
                BaseViewModel().launch {
                    var provinceId = ""
                    var cityId = ""
                    var districtId = ""
                    val cityList =
                        DictionaryService.create().getCity().handlerResult()
                    cityList.find { it.dictLabel == province }?.let {
                        provinceId = it.dictValue
                        it.children.find { it.dictLabel == city }?.let {
                            cityId = it.dictValue
                            it.children.find { it.dictLabel == district }?.let {
                                districtId = it.dictValue
                            }
                        }
                    }
                    // Called even when nothing matched, possibly with all three ids empty.
                    onSucceed.invoke(provinceId, cityId, districtId)
                }
            }

        } else {
            showToast("请配置正确的省市区")
        }
    }

    /**
     * 获取定位城市
     */
    fun getLocationCity(
        activity: BaseActivity<*, *>,
        onSucceed: (provinceId: String, cityId: String, districtId: String) -> Unit
    ) {
        // Both callbacks below dismiss this loading indicator.
        activity.showLoading()
        val context: Context = activity
        getCurrentLocationInfo(context, object : OnLocationInfoListener {
            override fun onLocationInfoReceived(province: String, city: String, district: String) {
                activity.dismissLoading()
                // Stops further updates after the first address; setting isGetLocation next keeps
                // the pending timeout from reporting a failure.
                locationManager.removeUpdates(locationListener)
                isGetLocation = true
                if (province != "福建省") {
                    showToast("定位不在福建省，已切换为福建省福州市")
                    onSucceed.invoke("350000", "350100", "350102")
                } else {
                    // Same label lookup as in getLocationId, applied to the geocoded names instead
                    // of the stored ones.
                    BaseViewModel().launch {
                        var provinceId = ""
                        var cityId = ""
                        var districtId = ""
                        val cityList =
                            DictionaryService.create().getCity().handlerResult()
                        cityList.find { it.dictLabel == province }?.let {
                            provinceId = it.dictValue
                            it.children.find { it.dictLabel == city }?.let {
                                cityId = it.dictValue
                                it.children.find { it.dictLabel == district }?.let {
                                    districtId = it.dictValue
                                }
                            }
                        }
                        onSucceed.invoke(provinceId, cityId, districtId)
                    }
                }

            }

            override fun onLocationInfoFailed(errorMessage: String) {
                activity.dismissLoading()
                // A permission denial can reach this before getLocationInfo has ever run, so the
                // listener, and with it the manager assigned just before it, may still be
                // uninitialized.
                if (::locationListener.isInitialized) locationManager.removeUpdates(locationListener)
                isGetLocation = true
                showToast("获取定位失败，已切换为福建省福州市")
                // Every failure, whether a timeout, denied permission or geocoding error, ends in
                // the same fallback codes instead of an error for the caller.
                onSucceed.invoke("350000", "350100", "350102")
            }
        })
    }
}
