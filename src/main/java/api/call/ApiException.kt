/*
 * Carries a numeric code and message for a failed request and converts back into a response entity
 * with success false. from maps JSON or parse errors to 1001, connection failures to 1003, unknown
 * host and timeouts to 1005, and anything unmatched to 1000. For an HttpException it reads the
 * error body as JSON and takes the server's code together with its data, message or msg field. It
 * falls back to 1004 when there is no body, no usable field or any failure while reading.
 */
package api.call

import android.net.ParseException
import app.util.StringHelper
import com.selrotra.bean.base.BaseEntity
import com.selrotra.bean.base.BaseOpenEntity
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 业务异常
 */
class ApiException : RuntimeException {
    /**
     * Holds either a server-sent code or one of the local codes assigned in from.
     */
    val code: Int
    /**
     * message and cause are overridden with values stored by the constructor, so they return
     * exactly what was passed in.
     */
    override val message: String?
    override val cause: Throwable?

    @JvmOverloads constructor(code: Int, message: String?, cause: Throwable? = null) : super(message, cause) {
        this.code = code
        this.message = message
        this.cause = cause
    }

    /**
     * 转换接口ErrorData 仅限无泛型
     */
    fun toOpenEntity(): BaseOpenEntity {
        // Builds a fresh failed response so callers can hand an error back as ordinary data. Other
        // fields keep their defaults.
        val errorData = BaseOpenEntity()
        errorData.code = code
        errorData.message = message
        errorData.success = false
        return errorData
    }

    /**
     * 转换接口ErrorData 仅限有泛型
     */
    fun <T> toEntity(): BaseEntity<T>{
        // Same as toOpenEntity for generic responses. data stays unset.
        val errorData = BaseEntity<T>()
        errorData.code = code
        errorData.message = message
        errorData.success = false
        return errorData
    }

    companion object {
        /**
         * The order of the when branches matters only where types overlap. The first matching
         * branch wins.
         */
        fun from(e: Throwable): ApiException {
            return when (e) {
                is JsonParseException, is JSONException, is ParseException -> {
                    ApiException(1001, e.message)
                }
                is ConnectException -> {
                    ApiException(
                        1003,
                        e.message
                    )
                }
                is UnknownHostException, is SocketTimeoutException -> {
                    ApiException(1005, e.message)
                }
                is HttpException -> {
                    // Any failure in reading the body, parsing JSON, or calling getInt or
                    // getString lands in the catch below. That yields 1004 with that exception's
                    // message.
                    try {
                        val body = e.response()?.errorBody()
                        if (body == null) {
                            ApiException(
                                1004,
                                e.message
                            )
                        } else {
                            // The error body is read as a string once here. Later checks use only
                            // the parsed object.
                            val jsonObject = JSONObject(body.string())
                            // Code 1002 is special: its message comes from the "data" field. If
                            // "data" is missing, the result is 1004 through the catch.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 1002) {
                                ApiException(
                                    jsonObject.getInt("code"),
                                    jsonObject.getString("data")
                                )
                            } else if (jsonObject.has("message") && StringHelper.isNotEmpty(
                                    jsonObject.getString(
                                        "message"
                                    )
                                )
                            ) {
                                // For example, body {"code":6001,"message":"bad"} gives
                                // ApiException(6001, "bad"). requestOpenFlow then shows it because
                                // the code starts with 6. A body with "message" but no "code"
                                // throws in getInt and ends as 1004.
                                ApiException(
                                    jsonObject.getInt("code"),
                                    jsonObject.getString("message")
                                )
                            } else if (jsonObject.has("msg") && StringHelper.isNotEmpty(
                                    jsonObject.getString(
                                        "msg"
                                    )
                                )
                            ) {
                                ApiException(
                                    jsonObject.getInt("code"),
                                    jsonObject.getString("msg")
                                )
                            } else {
                                // Neither message nor msg is present and non-empty, so the
                                // HttpException's own message is kept.
                                ApiException(
                                    1004,
                                    e.message
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        ApiException(
                            1004,
                            ex.message
                        )
                    }
                }
                else -> {
                    // Any other throwable, for example a NullPointerException, becomes 1000.
                    ApiException(
                        1000,
                        e.message
                    )
                }
            }
        }
    }
}
