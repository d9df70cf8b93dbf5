/*
 * Exposes the repository's observable stream for one message, looked up by id.
 */
package app.messages.usecase

import app.businesscard3.BusinessCardMessageRepository

class GetMessageUseCase(
    private val repository: BusinessCardMessageRepository
) {
    fun getMessage(messageId: String) =
        repository.observeMessage(messageId)
}
