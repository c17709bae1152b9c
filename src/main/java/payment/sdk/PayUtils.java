/*
 * Maps payment codes to display names or icon resources, and offers emptiness and argument checks.
 * isEmpty covers null, arrays, text, collections, maps and Android sparse containers; the require
 * methods throw IllegalArgumentException naming the parameter, and toBytes uses them before
 * encoding text.
 */
package payment.sdk;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.selrotra.bspaymentplaformsdk.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PayUtils {

    /**
     * Channel codes to display names, keyed by two-digit strings.
     */
    private static Map<String, String> channelNames = new HashMap<String, String>() {{
        put("01", "银联");
        put("02", "支付宝");
        put("03", "京东");
        put("04", "政企通");
        put("05", "微信二级代理");
        put("09", "钱包");
        put("99", "信用支付");
    }};

    /**
     * Pay way keys mix provider names and bank codes; HAIXIA and HXB share one icon.
     */
    private static Map<String, Integer> payWayIcons = new HashMap<String, Integer>() {{
        put("ALIPAY", R.mipmap.bs_pay_way_02);
        put("03", R.mipmap.bs_pay_way_03);
        put("MOCK", R.mipmap.bs_pay_way_99);

        put("ABC", R.mipmap.bs_pay_way_abc);
        put("BOC", R.mipmap.bs_pay_way_boc);
        put("CBB", R.mipmap.bs_pay_way_cbb);
        put("CCB", R.mipmap.bs_pay_way_ccb);
        put("CIB", R.mipmap.bs_pay_way_cib);
        put("COMM", R.mipmap.bs_pay_way_comm);
        put("GGB", R.mipmap.bs_pay_way_ggb);
        put("HXB", R.mipmap.bs_pay_way_hxb);
        put("ICBC", R.mipmap.bs_pay_way_icbc);
        put("RCB", R.mipmap.bs_pay_way_rcb);
        put("HAIXIA", R.mipmap.bs_pay_way_hxb);
        put("PAB", R.mipmap.bs_pay_way_szpab);
        put("WALLETPAY", R.mipmap.bs_pay_way_jtqb);
    }};

    private static Map<String, String> idTypeNames = new HashMap<String, String>() {{
        put("01", "身份证");
        put("05", "台胞证");
    }};

    /**
     * Unknown or null types give an empty string rather than null.
     */
    public static String getIdTypeName(String idType) {
        String name = idTypeNames.get(idType);
        if (name != null) return name;
        return "";
    }

    /**
     * Any key missing from the map, null included, gets the default icon, so callers always
     * receive a resource id.
     */
    public static Integer getPayWayIcon(String payWay) {
        Integer icon = payWayIcons.get(payWay);
        if (icon != null) return icon;
        return R.mipmap.bs_pay_way_default;
    }


    /**
     * Checks run in a fixed order and the first match returns true; a non-null object of any other
     * type, such as a number, is never empty. The SDK guards skip the framework SparseLongArray
     * and LongSparseArray checks on platforms older than the API levels that introduced them.
     */
    public static boolean isEmpty(Object pStr) {
        if (pStr == null) {
            return true;
        }
        if (pStr.getClass().isArray() && Array.getLength(pStr) == 0) {
            return true;
        }
        if (pStr instanceof CharSequence && pStr.toString().length() == 0) {
            return true;
        }
        if (pStr instanceof Collection<?> && ((Collection<?>) pStr).isEmpty()) {
            return true;
        }
        if (pStr instanceof Map<?, ?> && ((Map<?, ?>) pStr).isEmpty()) {
            return true;
        }
        if (pStr instanceof androidx.collection.SimpleArrayMap && ((androidx.collection.SimpleArrayMap) pStr).isEmpty()) {
            return true;
        }
        if (pStr instanceof SparseArray<?> && ((SparseArray<?>) pStr).size() == 0) {
            return true;
        }
        if (pStr instanceof SparseBooleanArray && ((SparseBooleanArray) pStr).size() == 0) {
            return true;
        }
        if (pStr instanceof SparseIntArray && ((SparseIntArray) pStr).size() == 0) {
            return true;
        }

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 && pStr instanceof SparseLongArray && ((SparseLongArray) pStr).size() == 0) {
            return true;
        }

        if (pStr instanceof androidx.collection.LongSparseArray && ((androidx.collection.LongSparseArray) pStr).size() == 0) {
            return true;
        }

        if (sdk >= Build.VERSION_CODES.JELLY_BEAN && pStr instanceof LongSparseArray<?> && ((LongSparseArray<?>) pStr).size() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isNotEmpty(Object pStr) {
        return !isEmpty(pStr);
    }

    /**
     * Null is tested first so the message says "may not be null" rather than "may not be empty".
     */
    public static <T extends CharSequence> T requireNotEmpty(T reference, String parameterName) {

        if (reference == null) {
            throw new IllegalArgumentException(parameterName + " may not be null");
        }

        if (PayUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(parameterName + " may not be empty");
        }

        return reference;

    }

    /**
     * An unsupported charset name does not fail; the text is encoded with the platform default
     * instead. Null text or a null or empty charset throws IllegalArgumentException before any
     * encoding.
     */
    public static byte[] toBytes(String pText, String pCharset) {

        PayUtils.requireNonNull(pText, "Input");
        PayUtils.requireNotEmpty(pCharset, "Charset");

        try {
            return pText.getBytes(pCharset);
        } catch (UnsupportedEncodingException e) {
            // unknown charset: fall back to the platform default
        }
        return pText.getBytes();
    }

    public static <T> T requireNonNull(T reference, String parameterName) {
        if (reference == null) {
            throw new IllegalArgumentException(parameterName + " may not be null");
        }
        return reference;
    }


}
