package logtag

/** The areas that debug log lines are filed under. */
enum class LogTag {
    BACKUP,
    CONTACTS,
    IMPORT_CSV,
    NOTIFICATIONS,
    ORGANIZATION,
    PURCHASES,
    SEARCH_BUG,
    SEARCH_TAG,
    SETTINGS,
    STREAM_TAG,
}
