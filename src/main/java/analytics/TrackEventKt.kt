/*
 * Converts a TrackEvent to JSON or to an Android Bundle. Both walk the same merged resultParams
 * map, so they carry identical keys and values.
 */
package analytics

import android.os.Bundle
import org.json.JSONObject

internal fun TrackEvent.toJson(): JSONObject {
    val jsonObject = JSONObject()
    resultParams.entries.forEach {
        jsonObject.put(it.key, it.value)
    }
    return jsonObject
}

internal fun TrackEvent.toBundle(): Bundle {
    val bundle = Bundle()
    resultParams.entries.forEach {
        bundle.putString(it.key, it.value)
    }
    return bundle
}

// The event's params plus its value under the "value" key
internal val TrackEvent.resultParams: Map<String, String> get() {
    // The value is written after putAll, so it replaces any param also named "value"; with both
    // null, the map is empty.
    val paramsFull = HashMap<String, String>()
    params?.let { paramsFull.putAll(it) }
    value?.let { paramsFull["value"] = it }
    return paramsFull
}
