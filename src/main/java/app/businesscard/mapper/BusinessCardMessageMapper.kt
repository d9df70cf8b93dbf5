/*
 * Converts business card messages between the server data class and the local model, in both
 * directions.
 */
package app.businesscard.mapper

import ai.sync.calls.businesscard.data.remote.model.BusinessCardMessageDC
import app.account2.randomUuid
import app.businesscard2.BusinessCardMessage

object BusinessCardMessageMapper {

    /**
     * Every call assigns a fresh random uuid, so mapping the same server message twice gives two
     * different uuids. The message is marked seen and has no contact workspace. It counts as
     * hidden when the server leaves isHidden null.
     */
    fun toMessage(
        workspaceId: String,
        dc: BusinessCardMessageDC
    ): BusinessCardMessage = BusinessCardMessage(
        uuid = randomUuid(),
        serverId = dc.id,
        workspaceId = workspaceId,
        message = dc.message,
        phone = dc.phone,
        contactId = dc.contactId,
        contactWorkspaceId = null,
        receivedAt = dc.receivedAt,
        seen = true,
        isHidden = dc.isHidden ?: true,
        createdAt = dc.createdAt,
        updateAt = dc.updatedAt
    )

    /**
     * The server id goes back as id, and isHidden is always sent as false whatever the local
     * value. The uuid, seen and workspaceId are not passed.
     */
    fun toBusinessCardMessageDC(message: BusinessCardMessage): BusinessCardMessageDC {
        return BusinessCardMessageDC(
            id = message.serverId,
            message = message.message,
            phone = message.phone,
            receivedAt = message.receivedAt,
            contactId = message.contactId,
            isHidden = false,
            createdAt = message.createdAt,
            updatedAt = message.updateAt
        )
    }
}
