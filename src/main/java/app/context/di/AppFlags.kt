/*
 * Declares persisted permission and one-time screen flags, plus one check derived from four of
 * them.
 */
package app.context.di

interface AppFlags {

    /**
     * Records only that the basic request was made; hasFullAccess ignores it, so it can be true
     * while access is incomplete.
     */
    var basePermissionAsked: Boolean
    var specialPermission: Boolean
    var autoStartPermission: Boolean
    var overlayPermission: Boolean
    var callerIdPermission: Boolean
    val leaderContactListShown: Boolean
    var boardBusinessCardPromoShown: Boolean
    var boardBusinessCardSecondPromoShown: Boolean
    var boardBusinessCardCreateShown: Boolean
    val doNotShowPersonalContactConfirmation: Boolean
    var showNewBusinessCardMark: Boolean

    /** Whether every permission that the app asks for has been given. */
    fun hasFullAccess(): Boolean = specialPermission && autoStartPermission && overlayPermission && callerIdPermission
}
