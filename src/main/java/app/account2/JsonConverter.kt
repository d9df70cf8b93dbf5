/*
 * Wraps an injected Gson instance with the same three lenient conversions as the Gson extension
 * functions, so callers can hold one converter object. Each conversion catches every exception and
 * returns the default or null.
 */
package app.account2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonConverter(private val gson: Gson) {
    fun <T> fromJsonOrDefault(content: String?, default: T, typeToken: TypeToken<T>): T {
        return if (null == content || content.isEmpty()) {
            default
        } else {
            try {
                gson.fromJson<T>(content, typeToken.type)
            } catch (e: Exception) {
                default
            }
        }
    }

    fun <T> fromJson(content: String?, typeToken: TypeToken<T>): T? {
        return if (null == content) {
            null
        } else try {
            gson.fromJson<T>(content, typeToken.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null only when serialization throws.
     */
    fun <T> toJson(content: T, typeToken: TypeToken<T>): String? {
        return try {
            gson.toJson(content, typeToken.type)
        } catch (e: Exception) {
            null
        }
    }
}
