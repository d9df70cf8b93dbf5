/*
 * Stores note, task and per-phone after-call counters in SharedPreferences as the CounterStore
 * implementation. Note and task counts share the user preference file named by a string resource.
 * After-call counts live in the separate "tab_preference" file, with one key per phone number.
 */
package app.context

import ai.sync.call.R
import android.content.Context

class CounterPreferences(
        private val context: Context
) : CounterStore {
    private val sharedPref = context.getSharedPreferences(
            context.getString(R.string.user_preference_file_key),
            Context.MODE_PRIVATE
    )

    private val tabPref = context.getSharedPreferences(
            "tab_preference",
            Context.MODE_PRIVATE
    )

    override fun getNoteCount() =
        sharedPref.getInt("KEY_NOTE_COUNT", 0)

    override fun getTaskCount() =
        sharedPref.getInt("KEY_TASK_COUNT", 0)

    /**
     * The phone is appended to the key exactly as given, so differently formatted forms of one
     * number get separate counters. A number never stored reads 0.
     */
    override fun getAfterCallCount(phone: String) =
        tabPref.getInt("KEY_AFTER_CALL_COUNT$phone", 0)

    /**
     * apply writes to disk asynchronously, but a get right after already sees the new value in
     * memory.
     */
    override fun setNoteCount(count: Int) {
        val editor = sharedPref.edit()
        editor.putInt("KEY_NOTE_COUNT", count)
        editor.apply()
    }

    override fun setTaskCount(count: Int) {
        val editor = sharedPref.edit()
        editor.putInt("KEY_TASK_COUNT", count)
        editor.apply()
    }

    override fun setAfterCallCount(phone: String, count: Int) {
        val editor = tabPref.edit()
        editor.putInt("KEY_AFTER_CALL_COUNT$phone", count)
        editor.apply()
    }

    companion object
}
