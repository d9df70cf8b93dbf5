package ai.sync.calls.businesscard.feature.preview

/** A save of a card that lacks the fields that publishing needs: it never reaches the server. */
object NotReadyForPublishing : IllegalStateException("The business card is not ready for publishing")
