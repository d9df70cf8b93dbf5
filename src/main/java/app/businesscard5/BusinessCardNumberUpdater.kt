/*
 * Sends a workspace's business card back to the server with every phone number normalized again.
 * saveBusinessCard fetches the remote card as an Optional through the uploader's getRemoteCard2.
 * buildSaveRequest then copies the response into a BusinessCardDC and posts it with the current
 * session id. An empty Optional completes without any request.
 */
package app.businesscard5

import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.remote.model.BusinessCardDC
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC
import ai.sync.calls.businesscard.data.remote.model.PhoneDC
import android.content.SharedPreferences
import app.businesscard2.BusinessCardApi
import app.context.di.UserStorage
import com.gojuno.koptional.Optional as Optional2
import app.util2.PhoneFormatter
import io.reactivex.Completable

class BusinessCardNumberUpdater(
    private val editBusinessCardUseCase: BusinessCardUploader,
    private val phoneNumberHelper: PhoneFormatter,
    private val businessCardApi: BusinessCardApi,
    private val userSettings: UserStorage,
    private val prefs: SharedPreferences,
) {

    /**
     * A failure in the fetch or in the update ends the returned Completable with that error.
     */
    fun saveBusinessCard(workspaceId: String): Completable {
        return editBusinessCardUseCase.getRemoteCard2(workspaceId)
            .flatMapCompletable { buildSaveRequest(workspaceId, it) }
    }

    /**
     * The body runs inside run on the response, so bare names such as mode, logo and phones are
     * the response's fields.
     */
    private fun buildSaveRequest(
        workspaceId: String,
        optional: Optional2<BusinessCardResponseDC>,
    ): Completable = optional.toNullable()?.run {

        // The session id is read only after the fetch has delivered, not when saveBusinessCard is
        // called.
        val token = userSettings.sessionId

        val businessCardDC = BusinessCardDC(
            mode = Mode.from(mode)!!,
            logo = logo,
            bgImage = bgImage,
            primaryColor = primaryColor,
            slug = slug,
            fullName = fullName,
            businessName = businessName,
            jobTitle = jobTitle,
            businessDescription = businessDescription,
            phones = phones.map {
                // normalizedNumber is recomputed from the raw number, not copied from the
                // response.
                PhoneDC(
                    number = it.number,
                    type = it.type,
                    normalizedNumber = phoneNumberHelper.normalizeNumber(it.number)
                )
            },
            email = email,
            address = address,
            openingHours = openingHours,
            websites = websites,
            socialProfiles = socialProfiles?.map { it.url },
            smsMessage = smsMessage,
            language = language,
            accountUtcOffset = accountUtcOffset,
            isShowWhatsApp = isShowWhatsApp
        )

        // ignoreElement keeps only success or failure of the update and discards its response.
        businessCardApi.updateBusinessCard(token, workspaceId, businessCardDC)
            .ignoreElement()

    } ?: Completable.complete()

    companion object

}
