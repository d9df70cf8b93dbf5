package ai.sync.calls.businesscard.domain.card

/** The workspace has no business card stored, so there is nothing to send. */
object NoBusinessCardException : IllegalStateException("No business card in this workspace")
