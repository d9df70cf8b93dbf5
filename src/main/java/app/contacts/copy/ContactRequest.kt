package app.contacts.copy

/** A request to use contacts in the current workspace, carried through ContactUsedHandler's queue. */
sealed interface ContactRequest {
    val mode: ContactUseCase.ContactUseMode
}

/** What ContactUsedRequestExecutor answers to a ContactRequest; ResultDispatcher routes it. */
sealed interface ContactRequestResult
