package ai.sync.calls.common.data.caller.remote

import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.contacts.dao.ContactRepository
import app.contacts.disable.DisabledLookupKeyStore
import app.contacts.mapping.CallerContactMapper
import app.context.di.UserStorage
import app.di.caller.CallersApi
import app.workspace2.WorkspacePreferences
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import contact2.Contact
import contact2.Geospace
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Asks the app's server who a phone number belongs to (callers/{phone_number}) and hands the caller
 * back as a contact with that phone; a number the server does not know gives None. The contact is
 * stored only when saveContact is set.
 */
class RemoteCallerInfoRepository(
    private val callersApi: CallersApi,
    private val contactDao: ContactDao,
    private val userSettings: UserStorage,
    private val contactRepository: ContactRepository,
    private val callerContactMapper: CallerContactMapper,
    private val contactNumberDao: ContactNumberDao,
    private val contactUseCase: contact2.ContactRepository,
    private val disabledLookupKeyStore: DisabledLookupKeyStore,
    private val workspaceManager: WorkspacePreferences,
) : app.devicecontacts.ContactInfoApi {

    /** The lookup that ContactSearchRepository makes; a caller the server gave is not pushed back to it. */
    override fun getContactInfo(phoneNumber: String, saveIfRequestFailed: Boolean, isSearchOnCall: Boolean) =
        getCallerInfo(phoneNumber, saveIfRequestFailed, false)

    fun getCallerInfo(phoneNumber: String, saveContact: Boolean, needPushToServer: Boolean): Single<Optional<Contact>> =
        callersApi.getCaller(phoneNumber, userSettings.sessionId)
            .map { caller ->
                val dto = callerContactMapper.buildContact(caller)
                Contact.createEmpty(workspaceManager.workspaceId).copy(
                    uuid = dto.uuid, name = dto.name, suggestName = dto.suggestName, thumbnailUrl = dto.thumbnailUrl,
                    jobTitle = dto.jobTitle, suggestJobTitle = dto.suggestJobTitle, company = dto.company,
                    suggestCompany = dto.suggestCompany, isBigSpammer = dto.isBigSpammer,
                    spamReportCount = dto.spamReportCount, attrSpammer = dto.attrSpammer, attrNotShow = dto.attrNotShow,
                    isArchived = dto.isArchived, geospace = Geospace(dto.country, dto.region), phones = listOf(phoneNumber)
                )
            }
            .flatMap { contact ->
                val save = if (saveContact) contactRepository.saveContact(contact, needPushToServer, contact.workspaceId) else Completable.complete()
                save.andThen(Maybe.just(contact))
            }
            .map { it.toOptional() }
            .toSingle(None)
}
