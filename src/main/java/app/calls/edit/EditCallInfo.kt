/*
 * Immutable contact details keyed by contactUuid; showNameValidationError is false unless set.
 */
package app.calls.edit

import app.link.Link

data class EditCallInfo(
    val contactUuid: String,
    val avatar: Link,
    val name: String,
    val jobTitle: String,
    val company: String,
    val isBigSpammer: Boolean,
    val showNameValidationError: Boolean = false
)
