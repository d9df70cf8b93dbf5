/*
 * Checks whether every email and phone derived from the repository's extended contact records also
 * appears among the email and phone rows the repository returns, and only logs the outcome. check
 * wraps the work in a Completable, passes it through retryWithDelay and then onErrorComplete, so
 * an error that gets past retryWithDelay ends as a normal completion. verifyExtendedData reads the
 * extended records once and hands the same list to checkEmails and checkPhones, each of which
 * builds hash sets and tests containment.
 */
package app.contacts4

import android.content.Context
import app.account2.retryCompletable as retryWithDelay
import contacts.DeviceContacts
import app.contacts.dao.ContactRepository
import app.di4.DebugLogger
import app.navigation.ScreenKey
import contact2.ContactEmail
import contact2.ContactExtendedInfo
import contact2.ContactPhone
import contact2.toEmails
import contact2.toPhones
import io.reactivex.Completable

class CheckExtendedDataIntegrityUseCase(
    private val context: Context,
    private val contactRepository: ContactRepository
) {

    /**
     * With the default debug = true, verifyExtendedData returns at once, so the comparison only
     * runs when a caller passes false. Its result never reaches the caller, only the log.
     */
    fun check(debug : Boolean = true): Completable {
        return Completable.fromAction {
            verifyExtendedData(debug)
        }.retryWithDelay().onErrorComplete()
    }

    private fun verifyExtendedData(debug : Boolean) {
        if (debug) {
            return
        }
        val extendedContacts: List<ContactExtendedInfo> = contactRepository.getContactGroups()

        val isValidEmails = checkEmails(extendedContacts)

        DebugLogger.instance.logWarning(NAME, "validEmails: $isValidEmails")

        if (!isValidEmails) {
            DebugLogger.instance.logError(ScreenKey.INTEGRITY.name, "CheckExtendedData validEmails:$isValidEmails")
        }

        val isValidPhones = checkPhones(extendedContacts)

        DebugLogger.instance.logWarning(NAME, "validPhones: $isValidPhones")
        if (!isValidPhones) {
            DebugLogger.instance.logError(ScreenKey.INTEGRITY.name, "CheckExtendedData validPhones:$isValidPhones")
        }
    }

    private fun checkEmails(extendedContacts: List<ContactExtendedInfo>): Boolean {
        // Emails from all records are flattened into a HashSet, so duplicates collapse and
        // containment relies on ContactEmail's equals and hashCode. With no records the set is
        // empty and containsAll returns true.
        val extendedEmailsSet =mutableListOf<ContactEmail>().let { emails ->
            extendedContacts.forEach { contact ->
                emails.addAll(contact.toEmails())
            }
            emails.toHashSet()
        }
        val emailsOnTableSet =
            contactRepository.getContactAccounts().toHashSet()

        // The device query only feeds the size logged below and does not affect the returned
        // result.
        val emailsOnDevice = DeviceContacts.queryAllEmails(
            context,
            true
        )

        val allExtendedEmailsInTableSet = emailsOnTableSet.containsAll(extendedEmailsSet)

        DebugLogger.instance.logWarning(
            NAME,
            "Emails: extended : ${extendedEmailsSet.size} vs in table: ${emailsOnTableSet.size}"
        )

        DebugLogger.instance.logWarning(NAME, "Emails: allInTable : $allExtendedEmailsInTableSet")

        DebugLogger.instance.logWarning(NAME, "Emails on device : ${emailsOnDevice.size()}")

        return allExtendedEmailsInTableSet
    }

    private fun checkPhones(extendedContacts: List<ContactExtendedInfo>): Boolean {
        // Built the same way as the email set but compared with getContactFields, so an empty
        // record list again counts as valid.
        val extendedPhonesSet =
            mutableListOf<ContactPhone>().let { phones ->
                extendedContacts.forEach { contact ->
                    phones.addAll(contact.toPhones())
                }
                phones.toHashSet()
            }

        val phonesOnTableSet = contactRepository.getContactFields().toHashSet()


        val allExtendedPhonesInTableSet = phonesOnTableSet.containsAll(extendedPhonesSet)

        DebugLogger.instance.logWarning(
            NAME,
            "Phones: extended : ${extendedPhonesSet.size} vs in table: ${phonesOnTableSet.size}"
        )

        DebugLogger.instance.logWarning(NAME, "Phones: allInTable : $allExtendedPhonesInTableSet")

        return allExtendedPhonesInTableSet
    }


    companion object {
        private const val NAME = "ExtendedData"
    }
}
