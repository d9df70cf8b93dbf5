/*
 * Gson extension functions that read and write JSON for a TypeToken's full generic type and turn
 * any exception into a default or null instead of throwing.
 */
package app.account2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun <T> Gson.fromJsonOrDefault(
    content: String?,
    default: T,
    typeToken: TypeToken<T>
): T {
    return if (null == content || content.isEmpty()) {
        default
    } else {
        try {
            fromJson<T>(content, typeToken.type)
        } catch (e: Exception) {
            default
        }
    }
}

fun <T> Gson.fromJson(
    content: String?,
    typeToken: TypeToken<T>
): T? {
    // Unlike fromJsonOrDefault, empty content is passed on to Gson.
    return if (null == content) {
        null
    } else try {
        fromJson<T>(content, typeToken.type)
    } catch (e: Exception) {
        null
    }
}

fun <T> Gson.toJson(
    content: T,
    typeToken: TypeToken<T>
): String? {
    return try {
        toJson(content, typeToken.type)
    } catch (e: Exception) {
        null
    }
}
