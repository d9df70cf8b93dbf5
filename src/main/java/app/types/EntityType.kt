/*
 * Maps the string keys of entity kinds to enum values. fromKey scans the values in order and
 * returns NOT_SUPPORTED for any unknown key, so it never throws.
 */
package app.types

enum class EntityType(val key: String) {
    NOT_SUPPORTED("not_supported"),
    CALL("call"),
    CONTACT("contact"),
    TASK("task"),
    NOTE_FOR_CONTACT("note"),
    NOTIFICATION("notification"),
    TAG("tag"),
    TAG_LINK("tag_link"),
    BOARD_COLUMN("board_column"),
    BOARD_ITEM("board_item"),
    WORKSPACE("workspace"),
    ACCOUNT("account"),
    PRICE_PROPOSAL("price_proposal"),
    FILE("file");

    companion object {
        fun fromKey(strKey: String): EntityType =
            values().firstOrNull { it.key == strKey } ?: NOT_SUPPORTED
    }
}
