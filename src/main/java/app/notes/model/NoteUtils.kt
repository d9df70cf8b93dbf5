/*
 * Only call notes have a phone number; any other note gives null.
 */
package app.notes.model

val Note.phoneNumber: String?
    get() {
        return if (this is CallNote) {
            this.phoneNumber
        } else {
            null
        }
    }
