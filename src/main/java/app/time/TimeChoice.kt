/*
 * Models a time pick as selected, specific or unspecified; the two timed cases convert into each
 * other, keeping the same text and time.
 */
package app.time

sealed class TimeChoice {

    data class SelectedTime(val text: String, val time: Long) : TimeChoice() {

        fun toSpecificTime() = SpecificTime(text, time)
    }

    data class SpecificTime(val text: String, val time: Long) : TimeChoice() {

        fun toSelectedTime() = SelectedTime(text, time)
    }

    object Unspecified : TimeChoice()
}
