/*
 * Maps each credit kind to the exact string the server uses and turns server strings back into
 * enum values. The match is exact and case-sensitive, and unknown or null input is reported to the
 * crash logger and yields null.
 */
package ai.sync.calls.billing

import app.core.CrashLogger

enum class CreditType(val serverString: String) {
    BUSINESS_CARD("business_card"),
    BUSINESS_CARD_MESSAGE("business_card_message"),
    CALL("call"),
    CONTACT("contact"),
    FILE("file"),
    TASK("task"),
    NOTE("note"),
    NOTIFICATION("NOTIFICATION"),
    TAG_BOARD("tag_board"),
    TAG("tag"),
    TAG_LINK("tag_link"),
    BOARD("board"),
    BOARD_COLUMN("board_column"),
    BOARD_ITEM("board_item"),
    WORKSPACE("workspace"),
    ACCOUNT("account"),
    PRICE_PROPOSAL("price_proposal"),
    PRICE_PROPOSAL_SETTINGS("price_proposal_settings"),

    ;

    companion object {
        /**
         * convert String [serverString] to acknowledged [CreditType]
         * @return valid [CreditType] or `null` if server string is invalid
         */
        fun fromServerString(serverString: String?): CreditType? {
            return try {
                // indexOf returns -1 for an unmatched or null string, so the array access throws
                // and the catch returns null; for example "call" is found at index 2 and gives
                // CALL.
                values()[values().map { it.serverString }.indexOf(serverString)]
            } catch (e: Exception) {
                CrashLogger.recordException(
                    Exception("not supported CreditType server string :: $serverString")
                )

                null
            }
        }
    }
}
