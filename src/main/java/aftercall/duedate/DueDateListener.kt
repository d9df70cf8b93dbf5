/*
 * Callback for a click on any due-date chip, whatever its subtype.
 */
package aftercall.duedate

interface DueDateListener {

    fun onDueDateSelected(item: DueDateItem)
}
