package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Gson conversions used throughout the app. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> jsonToBean(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /** A JSON array as a list of [clazz]; empty for a null or empty string. */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): MutableList<T> {
        if (json.isNullOrEmpty()) return ArrayList()
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type) ?: ArrayList()
    }

    @JvmStatic
    fun <T> jsonToList(json: String?, clazz: Class<T>): MutableList<T> = parseList(json, clazz)
}

/**
 * 深拷贝一个对象
 */
inline fun <reified T> deepCopy(data: T): T {
    // Copies by a JSON round trip, so only what Gson serializes is carried into the copy.
    val json = Gson().toJson(data)
    return Gson().fromJson(json, T::class.java)
}

inline fun <reified T> deepCopyList(data: List<T>): List<T> {
    val json = Gson().toJson(data)
    return Gson().fromJson(json, object : TypeToken<MutableList<T>>() {}.type)
}
