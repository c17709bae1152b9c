/*
 * Wraps a single MMKV store to give typed reads and writes, and builds two capped, newest-first
 * histories on top of it. Every accessor goes through the mmkv field. That field starts as the
 * default instance and can be swapped with setMmkv, and the nullable getters return null while it
 * is null. saveSearchRecord keeps a string set. saveRecentlyUsedMenu keeps a JSON list of
 * MenuBean, decoded with MenuListTypeToken. Both histories are capped at MAX_COUNT entries.
 */
package app.prefs2

import android.os.Parcelable
import app.util.JsonUtils
import com.selrotra.bean.MenuBean
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic

/**
 * 功能描述:
 *  快速存储工具类
 */
@Suppress("unused")
object SpUtils {
    /**
     * Both histories share this cap of 8 entries.
     */
    const val MAX_COUNT = 8

    private const val TAG = "BsSPUtils"
    /**
     * Nullable and mutable so that setMmkv can replace or clear the store that every accessor
     * reads.
     */
    private var mmkv: MMKV? = MMKV.defaultMMKV()

    @JvmStatic
    fun getString(key: String): String? {
        // A missing key yields the empty string rather than null.
        return mmkv?.decodeString(key, "")
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String? {
        return mmkv?.decodeString(key, defaultValue)
    }

    @JvmStatic
    fun put(key: String, value: Any?): Boolean {
        // Only these seven types are written; any other type, including null, returns false and
        // stores nothing.
        val result = when (value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            else -> return false
        }
        return result!!
    }

    @JvmStatic
    fun getStringWithDefault(key: String, defaultValue: String): String =
        mmkv?.decodeString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getBooleanWithDefault(key: String, defaultValue: Boolean): Boolean =
        mmkv?.decodeBool(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getIntWithDefault(key: String, defaultValue: Int): Int = mmkv?.decodeInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }

    fun getBoolean(key: String): Boolean? {
        return mmkv?.decodeBool(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return mmkv?.decodeBool(key, defaultValue)
    }

    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        // Uses getMmkv because a public inline function cannot read the private field.
        return getMmkv()?.decodeParcelable(key, T::class.java)
    }

    fun <T : Parcelable> putParcelable(key: String, value: T?): Boolean {
        // A null value writes nothing and returns false.
        return value?.run {
            getMmkv()?.encode(key, this)!!
        } ?: false
    }


    fun getBytes(key: String): ByteArray? {
        return mmkv?.decodeBytes(key)
    }

    fun getDouble(key: String): Double? {
        return mmkv?.decodeDouble(key, 0.0)
    }

    fun getFloat(key: String): Float? {
        return mmkv?.decodeFloat(key, 0.0f)
    }

    fun getInt(key: String): Int? {
        return mmkv?.decodeInt(key, 0)
    }

    fun getInt(key: String, defaultValue: Int): Int? {
        return mmkv?.decodeInt(key, defaultValue)
    }

    fun getLong(key: String): Long? {
        return mmkv?.decodeLong(key, 0L)
    }

    fun clear() {
        mmkv?.clearAll()
    }

    fun setMmkv(mmkv: MMKV?) {
        SpUtils.mmkv = mmkv
    }

    fun getMmkv(): MMKV? {
        return mmkv
    }

    fun getStringSet(key: String): Set<String>? {
        // A missing key yields an empty set.
        return mmkv?.decodeStringSet(key, emptySet())
    }

    fun putStringSet(key: String, stringSet: Set<String>?): Boolean {
        return stringSet?.run {
            mmkv?.encode(key, this)!!
        } ?: false
    }

    fun removeKeys(keys: Array<String>) {
        mmkv!!.removeValuesForKeys(keys)
    }

    /**
     * 保存搜索记录,最多保留8条
     */
    @JvmStatic
    fun saveSearchRecord(searchStr: String) {
        val recordSet = SpUtils.getStringSet("historical_search_records")
        //LinkedHashSet 保持插入顺序
        val oldDatas = LinkedHashSet<String>()
        val needSaveData = LinkedHashSet<String>()
        //放入新的在前面
        oldDatas.add(searchStr)
        if (recordSet?.isNotEmpty() == true) {
            oldDatas.addAll(recordSet)
        }

        //超出7条就截取前8条【0-7】
        if (oldDatas.size > MAX_COUNT - 1) {
            for (i in 0..(MAX_COUNT - 1)) {
                // elementAt follows insertion order, so indices 0 to 7 are the eight newest
                // entries; with nine entries, the last one is dropped.
                needSaveData.add(oldDatas.elementAt(i))
            }
        } else {
            needSaveData.addAll(oldDatas)
        }
        SpUtils.putStringSet("historical_search_records", needSaveData)
    }

    fun saveRecentlyUsedMenu(menuBean: MenuBean) {
        val menuBeanListStr = getString("recently_used_menu")
        // A first save, or an empty stored value, starts a fresh one-element list.
        if (menuBeanListStr.isNullOrEmpty()) {
            val recentlyUsedMenuList = mutableListOf<MenuBean>()
            recentlyUsedMenuList.add(menuBean)
            put("recently_used_menu", JsonUtils.toJson(recentlyUsedMenuList))
        } else {
            // The type token carries the generic List<MenuBean> type, which a plain class literal
            // would lose to erasure.
            val recentlyUsedMenuList: MutableList<MenuBean> =
                JsonUtils.fromJson(menuBeanListStr, MenuListTypeToken().type)
            // 移除已存在的同 id 菜单,删除后从头重新扫描
            var i = 0
            while (i < recentlyUsedMenuList.size) {
                if (recentlyUsedMenuList[i].id == menuBean.id) {
                    recentlyUsedMenuList.removeAt(i)
                    i = 0
                }
                i++
            }
            // The newest menu goes to index 0, ahead of the remaining entries.
            recentlyUsedMenuList.add(0, menuBean)
            val count = if (recentlyUsedMenuList.size > MAX_COUNT) {
                // subList is a view of the first eight items and is serialized directly; for
                // example, nine items keep indices 0 to 7.
                recentlyUsedMenuList.subList(0, MAX_COUNT)
            } else {
                recentlyUsedMenuList
            }
            put("recently_used_menu", JsonUtils.toJson(count))
        }
    }

    /**
     * Subclassing TypeToken records List<MenuBean> in the superclass signature, where Gson can
     * read it.
     */
    class MenuListTypeToken : TypeToken<List<MenuBean>>()
}
