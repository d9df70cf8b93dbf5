package app.nortevex

/** A screen that opens the calendar: the meeting app, or its store page when it is not installed. */
interface CalendarLauncher {
    fun openCalendar()
}
