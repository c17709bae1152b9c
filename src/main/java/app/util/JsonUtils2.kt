package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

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
