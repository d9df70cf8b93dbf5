package calls.tasklist.di

/**
 * Picks the list's mode; arguments default to TASK_LIST when none is given.
 */
enum class ContactTaskListMode {
    CONTACT_DETAILS,
    TASK_LIST
}
