/*
 * Tracks which contact a meeting is being created for. When the calendar-event screen returns
 * RESULT_OK under NEW_MEETING_REQUEST_CODE, it marks that contact as having meetings, emits its
 * uuid on contactUuidSubject and shows a confirmation toast. The pending uuid must be set before
 * launching. It survives recreation through saveState and restoreState under one bundle key, and
 * the clear helpers drop it only when the host activity is finishing.
 */
package app.nortevex

import ai.sync.call.R
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account2.showToastRes
import app.core.subscribeCompletableOnMain
import app.util2.subscribeWithErrorLog
import contact2.ContactRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ContactMeetingCreatedDelegate(
    private val context: Context,
    private val contactInfoUseCase: ContactRepository
) {
    /**
     * Emits a contact uuid after each handled meeting result; as a PublishSubject it does not
     * replay earlier uuids to late subscribers.
     */
    val contactUuidSubject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()

    @Volatile
    private var pendingContactUuid: String? = null
    private val disposables = CompositeDisposable()

    /**
     * onErrorComplete comes before doOnComplete, so a failed hasMeetings update is swallowed and
     * the uuid is still emitted and the toast still shown.
     */
    private fun buildMeetingCreation(contactUuid: String): io.reactivex.Completable = contactInfoUseCase
        .updateHasMeetings(contactUuid, true)
        .onErrorComplete()
        .doOnComplete { contactUuidSubject.onNext(contactUuid) }

    fun clearPendingContactUuid() {
        pendingContactUuid = null
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
        // Any OK result with this request code returns true, even when no uuid is pending, so
        // callers treat it as consumed; every other combination returns false.
        if (requestCode == NEW_MEETING_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pendingContactUuid?.also { contactUuid ->
                buildMeetingCreation(contactUuid)
                    .subscribeCompletableOnMain()
                    .subscribeWithErrorLog { context.showToastRes(R.string.meeting_created) }
                    .addTo(disposables)
            }
            return true
        }
        return false
    }

    /**
     * Returns this so the call can be chained straight into launching the meeting screen.
     */
    fun setPendingContactUuid(contactUuid: String): ContactMeetingCreatedDelegate {
        this.pendingContactUuid = contactUuid
        return this
    }

    fun clearIfActivityFinishing(activity: Activity) {
        if (activity.isFinishing) {
            clearPendingContactUuid()
        }
    }

    fun clearIfFragmentFinishing(fragment: Fragment) {
        // requireActivity throws when the fragment is not attached, so call this only while it is
        // attached.
        if (fragment.requireActivity().isFinishing) {
            clearPendingContactUuid()
        }
    }

    fun saveState(outState: Bundle) {
        pendingContactUuid?.also {
            outState.putString("contact-meeting-created-delegate-key-contact-uuid", it)
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savedInstanceState.getString("contact-meeting-created-delegate-key-contact-uuid")
                ?.also {
                    pendingContactUuid = it
                }
        }
    }

    companion object {
        const val NEW_MEETING_REQUEST_CODE = 123
    }
}
