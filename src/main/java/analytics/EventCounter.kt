/*
 * Keeps running counts of tag, note and task additions in SharedPreferences, keyed by event name.
 * Each count is read, incremented and written back with commit. The task count also triggers a
 * one-time user_added_2_tasks event through the passed tracker.
 */
package analytics

import android.content.SharedPreferences

class EventCounter(private val prefs: SharedPreferences) {

    fun trackTagAdded(event: String, tracker: AnalyticsTracker)  {
        if (event == "Add_label") {
            val prevCount = prefs.getInt(KEY_TAGS_ADDED_COUNT, 0)
            // commit writes synchronously, so the next call's read sees this increment.
            prefs.edit().putInt(KEY_TAGS_ADDED_COUNT, prevCount + 1).commit()
        }
    }

    fun trackNoteAdded(event: String, tracker: AnalyticsTracker)  {
        // Three different note event names all increase the same note counter.
        if (event == "add_note" || event == "add_personal_note" || event == "after_call_add_note") {
            val prevCount = prefs.getInt(KEY_NOTES_ADDED_COUNT, 0)
            prefs.edit().putInt(KEY_NOTES_ADDED_COUNT, prevCount + 1).commit()
        }
    }

    fun trackTaskAdded(event: String, tracker: AnalyticsTracker) {
        if (event == "add_task") {
            val prevCount = prefs.getInt(KEY_TASKS_ADDED_COUNT, 0)
            prefs.edit().putInt(KEY_TASKS_ADDED_COUNT, prevCount + 1).commit()
            // prevCount is checked before the increment, so 1 means this is the second add_task.
            // Counts 0→1 and 2→3 emit nothing, so the event fires once per stored count.
            if (prevCount == 1) {
                tracker.trackEvent("user_added_2_tasks")
            }
        }
    }

    companion object {
        private const val KEY_TAGS_ADDED_COUNT = "key_tags_added_count"
        private const val KEY_TASKS_ADDED_COUNT = "key_tasks_added_count"
        private const val KEY_NOTES_ADDED_COUNT = "key_notes_added_count"
    }
}
