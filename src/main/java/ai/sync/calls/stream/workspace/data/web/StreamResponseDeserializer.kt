package ai.sync.calls.stream.workspace.data.web

import app.sync4.SyncEntityType
import app.workspace.StreamItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads one item of the server's update stream: its item is read as the entity class that its
 * item_type names (SyncEntityType), and kept as plain JSON when the type has no class.
 */
class StreamResponseDeserializer : JsonDeserializer<StreamItem> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StreamItem {
        val o = json.asJsonObject
        val itemType = o.get("item_type")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val raw = o.get("item")
        val entityClass = SyncEntityType.fromKey(itemType)?.entityClass
        val item: Any = if (entityClass != null && raw != null && !raw.isJsonNull) context.deserialize<Any>(raw, entityClass) else raw ?: o
        return StreamItem(
            status = o.get("status")?.takeUnless { it.isJsonNull }?.asString ?: "",
            itemType = itemType,
            uuid = o.get("item_uuid")?.takeUnless { it.isJsonNull }?.asString ?: "",
            item = item
        )
    }
}
