/*
 * Lists the entity kinds the sync handles, each with an ordering number, a wire key and the class
 * its payload maps to. fromKey turns a key string back into a constant and yields null for
 * anything it does not recognize.
 */
package app.sync4

import app.auth.model.Profile
import app.calls.sync2.CallInfoDC
import app.contacts.remote.ContactDC
import app.factory.CustomFieldDc
import app.factory.CustomFieldValueDc
import app.sync.notes.ContactNote
import app.workspace.TagBoardColumn
import app.workspace.TagBoardEntry
import app.workspace.WorkspaceDC as Workspace
import task.data.TaskDTO

/**
 * The order values have gaps after 2 and after 10, and UNKNOWN is -1, so an ascending sort by
 * order puts UNKNOWN first. entityClass is null for TAG_BOARD_ORDER and UNKNOWN.
 */
enum class SyncEntityType(val order: Int, private val key: String, val entityClass: Class<*>?) {
    WORKSPACE(0, "workspace", Workspace::class.java),
    CALL(1, "call", CallInfoDC::class.java),
    CONTACT(2, "contact", ContactDC::class.java),
    TAG_BOARD_COLUMN(6, "tag", TagBoardColumn::class.java),
    TAG_BOARD_ITEM(7, "tag_link", TagBoardEntry::class.java),
    TAG_BOARD_ORDER(8, "tag_board_order", null),
    NOTE(9, "note", ContactNote::class.java),
    TASK(10, "task", TaskDTO::class.java),
    NOTIFICATION(14, "notification", app.notification.Notification::class.java),
    ACCOUNT(15, "account", Profile::class.java),
    CUSTOM_FIELD(16, "custom_field", CustomFieldDc::class.java),
    CUSTOM_FIELD_VALUE(17, "custom_field_value", CustomFieldValueDc::class.java),
    UNKNOWN(-1, "unknown", null);

    companion object {
        /**
         * Keys are matched as literals here rather than read from key, so a new constant needs its
         * own branch. The string "unknown" returns null, not UNKNOWN.
         */
        fun fromKey(type: String?): SyncEntityType? {
            return when(type) {
                "account" -> ACCOUNT
                "tag_board_order" -> TAG_BOARD_ORDER
                "tag_link" -> TAG_BOARD_ITEM
                "tag" -> TAG_BOARD_COLUMN
                "call" -> CALL
                "note" -> NOTE
                "task" -> TASK
                "notification" -> NOTIFICATION
                "custom_field" -> CUSTOM_FIELD
                "contact" -> CONTACT
                "workspace" -> WORKSPACE
                "custom_field_value" -> CUSTOM_FIELD_VALUE
                null -> null
                else -> null
            }
        }
    }


}
