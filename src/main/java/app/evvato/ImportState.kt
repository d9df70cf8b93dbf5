/*
 * Import flow states: idle, counted contacts, loaded CSV fields, or a failure with a message and a
 * privately kept error.
 */
package app.evvato

sealed class ImportState {
  object Idle : ImportState()

  class ContactsCounted(val contactsCount: Int) : ImportState()
  class FieldsLoaded(val fieldsList: List<CsvFieldItem>) : ImportState()
  class Failure(val message: String, private val error: Throwable) : ImportState() {
    companion object
  }
}
