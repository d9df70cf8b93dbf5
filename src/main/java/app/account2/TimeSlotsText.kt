package app.account2

import android.widget.TextView

/** Shows the opening hours' formatted slots, one a line; none leaves the field empty for its hint. */
fun TextView.setTimeSlots(timeSlots: List<String>) {
    text = timeSlots.joinToString("\n")
}
