package tasktitle

/**
 * Hears a task title field: its letter limit reached, reset or cleared, and swipes across it.
 * Each listener overrides the events it cares about.
 */
interface LetterLimitListener {
    fun onLimitReached() {}
    fun onLimitReset() {}
    fun onLimitCleared() {}
    fun onSwipeLeft() {}
    fun onSwipeRight() {}
}
