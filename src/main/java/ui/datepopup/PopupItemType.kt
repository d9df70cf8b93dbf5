/*
 * What picking a popup entry yields: either a fixed epoch-millisecond time, equal by value, or the
 * single request to open a date and time picker.
 */
package ui.datepopup

sealed class PopupItemType {

    class SpecificTime(val time: Long) : PopupItemType() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpecificTime) return false

            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            return time.hashCode()
        }

        override fun toString(): String {
            return "SpecificTime(time=$time)"
        }
    }

    object PickDateTime : PopupItemType()
}
