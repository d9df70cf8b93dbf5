/*
 * Rebuilds one TextView per TimeChoice on each setReminders call. Each row's click passes that
 * row's own choice to the listener held at click time, which is a no-op until one is set.
 */
package ai.sync.calls.aftercall.remind.view

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.time.TimeChoice

/**
 * The reminder choices, one row each, the chosen time marked selected; tapping a row reports its
 * choice.
 */
class RemindersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onSelectReminder: (TimeChoice) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setSelectReminderListener(listener: (TimeChoice) -> Unit) {
        onSelectReminder = listener
    }

    fun setReminders(reminders: List<TimeChoice>) {
        removeAllViews()
        for (reminder in reminders) {
            addView(TextView(context).apply {
                when (reminder) {
                    is TimeChoice.SelectedTime -> text = reminder.text
                    is TimeChoice.SpecificTime -> text = reminder.text
                    // Unspecified carries no text, so its row shows the pick-time string resource.
                    TimeChoice.Unspecified -> setText(R.string.reminders_pick_time)
                }
                // Only a SelectedTime row gets the selected state, which state-list styling can
                // show. SpecificTime and Unspecified rows stay unselected.
                isSelected = reminder is TimeChoice.SelectedTime
                setOnClickListener { onSelectReminder(reminder) }
            })
        }
    }
}
