package app.results

/**
 * The tabs of the call screens, in the order CallTabsSelector lists them.
 */
enum class ResultSelection {
    TAG,
    NOTE,
    REMINDER,
    TASK,
    MESSAGE,
    CONTACT_DETAIL,
    BLOCK
}
