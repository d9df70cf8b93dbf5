package ai.sync.calls.syvitec.domain.contact

import app.calllog.merge.CallerContact
import app.calls.di2.ContactMapper
import app.context.di.UserStorage
import app.contacts.dao.ExtendedContact
import app.di.caller.CallersApi
import app.di.caller.CallersRequestBody
import io.reactivex.Single

/**
 * Asks the server who is behind the numbers of the contacts that still lack their caller info,
 * and pairs each contact with the callers found for its numbers.
 */
class GetCallersInfoUseCase(
    private val userSettings: UserStorage,
    private val callersApi: CallersApi,
    private val contactMapper: ContactMapper,
) {

    fun execute(contacts: List<ExtendedContact>): Single<List<CallerContact>> = Single.defer {
        val phones = contacts.flatMap { contact -> contact.phoneData.map { it.phone } }.distinct()
        if (phones.isEmpty()) {
            Single.just(emptyList())
        } else {
            callersApi.postCallers(CallersRequestBody(phones, "sync"), userSettings.sessionId).map { callers ->
                contacts.map { contact ->
                    CallerContact(contactMapper.fromContact(contact), contact.phoneData.mapNotNull { callers[it.phone] }, null, contact)
                }
            }
        }
    }
}
