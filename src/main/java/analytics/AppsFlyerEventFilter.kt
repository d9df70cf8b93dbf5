/*
 * Event names that AppsFlyerTracker forwards, matched case-sensitively. All other names are
 * dropped.
 */
package analytics

object AppsFlyerEventFilter {
    val trackedEvents = listOf(
        "add_note",
        "add_task",
        "Add_label",
        "user_added_2_tasks",
        "login_success",
        "user_successfully_purchased",
    )

}
