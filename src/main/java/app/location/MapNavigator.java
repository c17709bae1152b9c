/*
 * Lets the user pick Baidu Maps or Amap from a bottom menu and hands a destination to the chosen
 * app as an intent. startNavigation stores the destination, checks both packages through the
 * package manager and marks absent apps in the menu labels; a menu click then checks again and
 * launches. Static helpers build the app and web URIs and convert between coordinate systems.
 * isAppInstalled relies on the static appContext that the constructor sets, so an instance must
 * exist before the static install checks give real answers.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

public class MapNavigator {
    // 百度地图 URI 的 src 参数，构造方法中会被覆盖
    private static String srcTag = "thirdapp.navi.example.mapdemo";
    public Context context;
    /**
     * Set true once a launch reaches startActivity, and false when the target app is missing or
     * the outer try catches an exception.
     */
    private boolean launched;
    public String appName = "";
    public String originName = "";
    private String destinationName = "";
    public String city = "";
    /**
     * These flags and the two status texts are snapshots taken by startNavigation; the menu labels
     * and the click handler read them as they were when the menu was shown.
     */
    private boolean baiduInstalled = false;
    private boolean amapInstalled = false;
    private String baiduStatusText = "";
    private String amapStatusText = "";
    /**
     * Holds the application context rather than the passed one, and stays null until the first
     * constructor call.
     */
    private static Context appContext;

    public MapNavigator(Context context, String appName, String defaultCity, String baiduSrc) {
        this.context = context;
        this.appName = appName;
        this.city = defaultCity;
        this.srcTag = baiduSrc;
        appContext = context.getApplicationContext();
    }

    // GCJ-02 坐标转 BD-09 坐标，52.35987755982988 即 3000 * PI / 180
    public static double[] gcj02ToBd09(double ggLat, double ggLng) {
        // Takes latitude first but returns {longitude, latitude}. It perturbs the polar form, then
        // shifts by 0.0065 and 0.006, so input (0, 0) gives z = 0, theta = 0.000003 and the result
        // {0.0065, 0.006}.
        double x = ggLng, y = ggLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLng, bdLat}; // 返回BD09坐标系下的经纬度
    }
    
    public static double[] bd09ToGcj02(double bdLat, double bdLng) {
        // Reverses gcj02ToBd09 by removing the shift first and then subtracting the perturbation.
        // For example, lat 0.006, lng 0.0065 gives x = y = 0 and so {0, 0}, again in
        // longitude-first order.
        double x = bdLng - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new double[]{gcjLng, gcjLat}; // 返回GCJ-02坐标系下的经纬度
    }

    public static String buildBaiduUri(String originLat, String originLng, String originName, String destLat, String destLng, String destName, String region, String src) {
        // The origin is left empty and the three origin arguments are not placed. The intent: form
        // names the bdapp scheme and the Baidu package, so Intent.parseUri yields an intent aimed
        // at that app.
        String baiduUri = String.format("intent://map/direction?origin=&destination=latlng:%1$s,%2$s|name:%3$s&mode=driving&region=%4$s&src=%5$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", destLat, destLng, destName, region, src);
        return baiduUri;
    }

    public static String buildAmapUri(String src, String startLat, String startLng, String startName, String destLat, String destLng, String destName) {
        // Arguments fill the slots in call order; launchAmapNavigation passes empty start fields
        // and only fills the destination.
        String amapUri = String.format("androidamap://route?sourceApplication=%1$s&slat=%2$s&slon=%3$s&sname=%4$s&dlat=%5$s&dlon=%6$s&dname=%7$s&dev=0&m=0&t=2", src, startLat, startLng, startName, destLat, destLng, destName);
        return amapUri;
    }

    public static String buildBaiduWebUrl(String originLat, String originLng, String originName, String destLat, String destLng, String destName, String region, String src) {
        // Browser variant which, unlike buildBaiduUri, also fills in the origin and asks for HTML
        // output.
        String supweb = String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s", originLat, originLng, originName, destLat, destLng, destName, region, src);
        return supweb;
    }

    private void showNavigationMenu(final double latitude, final double longitude, final String dAddress, final String city) {

        // Menu order fixes the indices, with 0 for Baidu and any other index for Amap; each label
        // carries the "not installed" suffix computed in startNavigation.
        BottomMenu.show(new String[]{"百度地图" + baiduStatusText, "高德地图" + amapStatusText}, (OnMenuItemClickListener<BottomMenu>) new OnMenuItemClickListener() {
            @Override
            public boolean onClick(Object dialog, CharSequence text, int index) {
                if (index == 0) {
                    if (isBaiduInstalled(MapNavigator.this)) {
                        // Uses the stored destinationName rather than dAddress, which holds the
                        // same text when called from startNavigation; city here is the parameter,
                        // which shadows the field.
                        navigateBaidu(MapNavigator.this, latitude, longitude, getDestinationName(MapNavigator.this), city);
                    }
                } else {
                    if (isAmapInstalled(MapNavigator.this)) {
                        navigateAmap(MapNavigator.this, latitude, longitude, getDestinationName(MapNavigator.this));
                    }
                }
                return false;
            }
        });
    }

    public static boolean isBaiduInstalled(MapNavigator instance) {
        return instance.baiduInstalled;
    }

    public static String getDestinationName(MapNavigator instance) {
        return instance.destinationName;
    }

    public static void navigateBaidu(MapNavigator instance, double latitude, double longitude, String name, String city) {
        instance.launchBaiduNavigation(latitude, longitude, name, city);
    }

    public static boolean isAmapInstalled(MapNavigator instance) {
        return instance.amapInstalled;
    }

    public static void navigateAmap(MapNavigator instance, double latitude, double longitude, String name) {
        instance.launchAmapNavigation(latitude, longitude, name);
    }

    public static DPoint convertFromGps(Context mContext, DPoint sourceLatLng) {
        // Stays null when building or running the converter throws, so callers must handle a null
        // result.
        DPoint desLatLng = null;
        try {
            CoordinateConverter converter = new CoordinateConverter(mContext);
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // sourceLatLng待转换坐标点 DPoint类型
            converter.coord(sourceLatLng);
            // 执行转换操作
            desLatLng = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desLatLng;
    }

    /**
     * 判断是否安装百度地图
     *
     * @return
     */
    public static boolean isBaiduMapAppInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    /**
     * 判断是否安装高德地图
     *
     * @return
     */
    public static boolean isAmapAppInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }

    /**
     * 判断是否安装app
     *
     * @return
     */
    private static boolean isAppInstalled(String uri) {
        // An app counts as installed when the package manager knows its package name.
        try {
            // getPackageInfo throws when the package is unknown. Catching Exception also turns a
            // still-null appContext into a "not installed" answer.
            appContext.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void launchBaiduNavigation(double latitude, double longitude, String address, String city) {
        // Checks the package again at launch time instead of trusting the menu snapshot.
        if (isBaiduMapAppInstalled()) {
            try {
                String uri = buildBaiduUri("", "", originName, String.valueOf(latitude), String.valueOf(longitude), address, city, srcTag);
                // With flags 0, parseUri keeps the package from the intent: string, and a failing
                // startActivity lands in the catch.
                Intent intent = Intent.parseUri(uri, 0);
                context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                launched = false;
                e.printStackTrace();
            }
        } else {
            launched = false;
        }
    }


    private void launchAmapNavigation(double latitude, double longitude, String address) {
        if (isAmapAppInstalled()) {
            try {
                CoordinateConverter converter = new CoordinateConverter(context);
                // Treats the incoming coordinates as BD-09 and converts them for Amap, whereas the
                // Baidu path passes the same values unchanged.
                converter.from(CoordinateConverter.CoordType.BAIDU);
                DPoint desLatLng = null;
                try {
                    converter.coord(new DPoint(latitude, longitude));
                    desLatLng = converter.convert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When conversion throws or returns null, nothing is launched and launched keeps
                // its earlier value.
                if (desLatLng != null) {
                    try {
                        String uri = buildAmapUri(appName, "", "", "", String.valueOf(desLatLng.getLatitude()), String.valueOf(desLatLng.getLongitude()), address);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Restricting the intent to the Amap package keeps other apps that handle
                        // the androidamap scheme from receiving it.
                        intent.setPackage("com.autonavi.minimap");
                        intent.setData(Uri.parse(uri));
                        context.startActivity(intent);
                        launched = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                launched = false;
                e.printStackTrace();
            }
        } else {
            launched = false;
        }
    }

    public void startNavigation(double latitude, double longitude, String address) {
        // Every field read by the menu and its click handler must be set before showNavigationMenu
        // runs.
        destinationName = address;
        baiduInstalled = isBaiduMapAppInstalled();
        amapInstalled = isAmapAppInstalled();

        if (!baiduInstalled) {
            baiduStatusText = "(未安装)";
        } else {
            baiduStatusText = "";
        }

        if (!amapInstalled) {
            amapStatusText = "(未安装)";
        } else {
            amapStatusText = "";
        }

        showNavigationMenu(latitude, longitude, address, city);

    }
}
