package datetime

import java.util.Date

/** Turns a date into the text that a screen shows for it. */
fun interface DateTimeHelper {
    fun format(date: Date): String
}
