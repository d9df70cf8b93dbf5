/*
 * Lists the screen keys. The companion set holds the String names of the keys treated as hidden,
 * plus two extra names that are not keys.
 */
package app.navigation

enum class ScreenKey {
    SETTINGS,
    IMPORT_CSV,
    TAG_BOARD,

    PUSH,

    BACKUP,

    SMS,

    STREAM_TAG,

    TEAM_MEMBER,

    WORKSPACE,

    NOTIFICATIONS,

    NOTE,

    ZENDESK,

    NAVIGATION,

    UPGRADE,

    SYNC,

    ERROR_410,

    BUG_PARALLEL,

    BUSINESS_CARD,

    PROPOSAL,

    BOARD_TAG,

    CONTACTS,

    SEARCH_TAG,

    SEARCH_BUG,

    TASKS,

    SUBSCRIPTION,

    CALLS,

    INTEGRITY,

    ANALYTICS;

    companion object {
        /**
         * The set holds Strings, so lookups must use names, such as ZENDESK.name rather than
         * ZENDESK. Twenty of the 28 keys are listed. SETTINGS, IMPORT_CSV, PUSH, BACKUP, SMS,
         * NOTE, NAVIGATION and SYNC are not.
         */
        val hiddenScreenNames = hashSetOf(
                INTEGRITY.name,
                SUBSCRIPTION.name,

                CALLS.name,
                TASKS.name,

                ANALYTICS.name,

                SEARCH_TAG.name,
                TAG_BOARD.name,
                BOARD_TAG.name,

                NOTIFICATIONS.name,

                CONTACTS.name,

                STREAM_TAG.name,
                TEAM_MEMBER.name,
                WORKSPACE.name,

                ERROR_410.name,
                BUG_PARALLEL.name,
                BUSINESS_CARD.name,
                "Old_TaskSynchronizer",
                "MigrationSyncUseCase",

                UPGRADE.name,

                ZENDESK.name,

                SEARCH_BUG.name,

                PROPOSAL.name

        )
    }
}
