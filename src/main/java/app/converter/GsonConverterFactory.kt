package app.converter

import api.call.ApiException
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.selrotra.bean.base.BaseOpenEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson converter of the app's API. The server answers with an envelope {code, msg|message, data}.
 * An envelope type (BaseOpenEntity and subclasses) is read whole; for any other type the envelope's
 * code is checked (200 and 0 are success, else ApiException) and its data is returned. A body that is
 * no envelope is read as it is.
 */
class GsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): GsonConverterFactory = GsonConverterFactory(Gson())
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val token = TypeToken.get(type)
        val adapter = gson.getAdapter(token)
        val whole = BaseOpenEntity::class.java.isAssignableFrom(token.rawType)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                if (whole) return@use adapter.fromJson(text)
                val json = try {
                    JsonParser.parseString(text)
                } catch (e: Exception) {
                    if (token.rawType == String::class.java) return@use text else throw e
                }
                val obj = if (json.isJsonObject) json.asJsonObject else null
                if (obj != null && obj.has("code") && !obj.get("code").isJsonNull) {
                    val code = obj.get("code").asInt
                    if (code != 200 && code != 0) {
                        val msg = listOf("message", "msg").mapNotNull { k -> obj.get(k)?.takeIf { v -> !v.isJsonNull }?.asString }.firstOrNull()
                        throw ApiException(code, msg)
                    }
                    adapter.fromJsonTree(obj.get("data") ?: JsonNull.INSTANCE)
                } else {
                    adapter.fromJsonTree(json)
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
        gson.toJson(value, type).toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
