/*
 * Runs the call screening service the way Robolectric binds it and checks its response to two
 * incoming calls. A flagged contact is saved through the contact repository with its number in
 * display format. Two calls then arrive as raw numbers: one is the stored number and one is an
 * unknown number. The response to each is read from the service shadow's last respondToCall input.
 * The io scheduler is a trampoline during the test and is reset afterwards, and the database is
 * closed.
 */
package ai.sync.calls.callinterceptor.callscreeningservice

import ai.sync.calls.App
import android.net.Uri
import android.telecom.Call
import contact2.Contact
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import testing.onIo

/** The call screening service as the system binds it: blocked contacts' calls are rejected. */
@RunWith(RobolectricTestRunner::class)
class CallsAiCallScreeningServiceTest {

    private val component = App.component

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        onIo { component.database.close() }
    }

    /**
     * Builds the Call.Details that onScreenCall receives: a tel: URI handle with the raw number,
     * marked as incoming.
     */
    private fun incoming(number: String) = CallDetailsBuilder.newBuilder()
        .setHandle(Uri.fromParts("tel", number, null)).setCallDirection(Call.Details.DIRECTION_INCOMING).build()

    @Test
    fun aBlockedContactsCallIsRejectedAndAnotherIsLetThrough() {
        // app.util2 keeps the io scheduler that it meets first for good: it meets the real one, not this test's.
        Class.forName("app.util2.RxExtensionsKt")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val blocked = "+14155550100"
        onIo {
            // The stored phone is the display-formatted form of the number, while the call arrives
            // raw, so the lookup has to match across the two forms.
            val spammer = Contact.createEmpty().copy(uuid = "spam", name = "Spam",
                phones = listOf(component.phoneFormatter.formatForDisplay(blocked)), attrSpammer = true)
            component.contactRepository.saveContact(spammer, false, null).blockingAwait()
        }
        // setupService creates the service and runs its onCreate, as the system does before it
        // calls onScreenCall.
        val service = Robolectric.setupService(CallsAiCallScreeningService::class.java)

        onIo { service.onScreenCall(incoming(blocked)) }
        // The shadow keeps the last input passed to respondToCall; get() fails if the service
        // never responded.
        val rejected = shadowOf(service).lastRespondToCallInput.get().callResponse
        assertTrue(rejected.disallowCall && rejected.rejectCall)
        // The rejected call's number is also left in callStateStore.
        assertEquals(blocked, component.callStateStore.callPhoneNumber)

        // No stored contact has this number, so the call must pass.
        onIo { service.onScreenCall(incoming("+14155550199")) }
        val allowed = shadowOf(service).lastRespondToCallInput.get().callResponse
        assertFalse(allowed.disallowCall || allowed.rejectCall)
    }
}
