/*
 * Maps integer codes and pending-action strings to sync actions, turning any unrecognized input
 * into INVALID.
 */
package app.sync4

enum class SyncAction(val code: Int) {
    CREATE(0),
    UPDATE(1),
    DELETE(2),
    INVALID(3);

    companion object {
        fun fromCode(code: Int): SyncAction {
            return when(code) {
                0 -> CREATE
                1 -> UPDATE
                2 -> DELETE
                else -> INVALID
            }
        }

        /**
         * A null pending action counts as UPDATE, while an unknown string such as "delete" gives
         * INVALID.
         */
        fun fromPendingAction(pendingAction: String?): SyncAction {
            return when(pendingAction) {
                "create" -> CREATE
                "remove" -> DELETE
                "update" -> UPDATE
                null -> UPDATE
                else -> INVALID
            }
        }
    }
}
