/*
 * Maps business card messages between the domain model and the database DTO, field by field, in
 * both directions. Each direction fills a field the other side lacks, so a round trip does not
 * give back the same values.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import app.account2.randomUuid
import app.businesscard2.BusinessCardMessage

object BusinessCardMessageConverter {

    fun fromDTO(dto: BusinessCardMessageDTO): BusinessCardMessage {
        // contactWorkspaceId has no DTO counterpart and always comes back null. A null hidden flag
        // is read as hidden.
        return BusinessCardMessage(
            uuid = dto.uuid,
            serverId = dto.serverId,
            workspaceId = dto.workspaceId,
            message = dto.message,
            phone = dto.phone,
            contactId = dto.contactId,
            contactWorkspaceId = null,
            receivedAt = dto.receivedAt,
            createdAt = dto.createdAt,
            updateAt = dto.updateAt,
            seen = dto.isSeen,
            isHidden = dto.isHidden ?: true,
        )
    }

    fun toDTO(message: BusinessCardMessage): BusinessCardMessageDTO {
        // A message without a uuid gets a fresh random one, so two calls on it give different
        // keys. pendingAction starts null and callers set it.
        return BusinessCardMessageDTO(
            uuid = message.uuid ?: randomUuid(),
            workspaceId = message.workspaceId,
            serverId = message.serverId,
            message = message.message,
            phone = message.phone,
            contactId = message.contactId,
            receivedAt = message.receivedAt,
            createdAt = message.createdAt,
            updateAt = message.updateAt,
            isSeen = message.seen,
            isHidden = message.isHidden,
            pendingAction = null,
        )
    }
}
