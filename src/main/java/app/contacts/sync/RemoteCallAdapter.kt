/*
 * Converts a CallInfo into its CallInfoBody request form by handing it unchanged to the injected
 * CallBodyMapper.
 */
package app.contacts.sync

import app.calls.mapper.CallBodyMapper
import app.lanvorix.CallInfo
import app.calls.sync2.CallInfoBody

class RemoteCallAdapter(
    private val remoteConverted: CallBodyMapper
) {
    fun convert(call: CallInfo): CallInfoBody{
        return remoteConverted.toCallBody(call)
    }
}
