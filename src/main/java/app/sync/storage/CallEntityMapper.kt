/*
 * Pulls call records out of sync entities and converts them to call DTOs through the injected call
 * mapper.
 */
package app.sync.storage

import app.calls.mapper.CallEntityMapper as CallMapper
import app.calls.sync2.CallInfoDC
import app.lanvorix.CallInfo
import app.sync4.SyncEntity
import app.workspace.StreamItem

class CallEntityMapper(
    private val callMapper: CallMapper
) {

    fun toCallDtos(calls: List<CallInfoDC>): List<CallInfo> {
        return calls.map(callMapper::toCallEntity)
    }

    /**
     * Accepts a call given directly or as the payload of a stream item. Anything else gives null,
     * including a stream item that holds another type.
     */
    fun extractCall(entity: SyncEntity): CallInfoDC? =
        entity as? CallInfoDC
            ?: (entity as? StreamItem)?.item as? CallInfoDC

    fun extractCalls(entities: List<SyncEntity>): List<CallInfoDC> =
        entities.mapNotNull(::extractCall)

}
