/*
 * Implements CountStore on two SharedPreferences files. Note and task counts live in the user
 * preference file named by a string resource. After-call counts live in "tab_preference". Getters
 * read the preferences on every access, nothing is cached, and a key that was never written reads
 * as 0.
 */
package app.inject.context

import ai.sync.call.R
import android.content.Context
import androidx.core.content.edit

class SharedCountStore constructor(
        private val context: Context
) : CountStore {
    private val userPreferences =
        context.getSharedPreferences(context.getString(R.string.user_preference_file_key), Context.MODE_PRIVATE)

    private val tabPreferences =
        context.getSharedPreferences(TAB_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE)

    override val noteCount: Int
        get() = userPreferences.getInt(KEY_NOTE_COUNT, 0)

    override val taskCount: Int
        get() = userPreferences.getInt(KEY_TASK_COUNT, 0)

    /**
     * The key is the prefix joined to the raw phone string, so "+123" reads
     * "KEY_AFTER_CALL_COUNT+123". This class only reads these keys.
     */
    override fun getAfterCallCount(phone: String): Int = tabPreferences.getInt(KEY_AFTER_CALL_COUNT + phone, 0)

    /**
     * The core-ktx edit block applies asynchronously by default.
     */
    override fun setNoteCount(count: Int)  {
        userPreferences.edit {
            putInt(KEY_NOTE_COUNT, count)
        }
    }

    override fun setTaskCount(count: Int)  {
        userPreferences.edit {
            putInt(KEY_TASK_COUNT, count)
        }
    }

    companion object {
        private const val TAB_PREFERENCE_FILE_KEY: String = "tab_preference"
        private const val KEY_NOTE_COUNT: String = "KEY_NOTE_COUNT"
        private const val KEY_TASK_COUNT: String = "KEY_TASK_COUNT"
        private const val KEY_AFTER_CALL_COUNT = "KEY_AFTER_CALL_COUNT"
    }
}
