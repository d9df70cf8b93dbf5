/*
 * Runs BusinessCardSaver.syncCard twice against the server held by StubServerRule: first for a new
 * card, then for the returned card with a changed name. After each save, the server's copy is read
 * through businessCardApi with the same session value set on userStorage. The test also expects
 * the token returned on the first save to stay the same after the edit. It checks that the local
 * repository then holds the edited card.
 */
package app.businesscard5

import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.location.Address
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule

/** The workspace's business card, saved on the device and on the server, then edited and saved again. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardSaverTest {

    @get:Rule
    val stubServer = StubServerRule()
    private val server get() = stubServer.server

    /**
     * The token starts null, and the first save is expected to return a card that has one.
     */
    private fun card(fullName: String) = BusinessCard(
        uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW, logoUri = null, backgroundUri = null,
        slug = "ann-lee", fullName = fullName, businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
        address = Address("1 Main St"), openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")),
        email = "ann@example.com", websites = listOf("https://lee.example"), socialNetworks = emptyList(), smsMessage = null,
        language = "en", themeColor = 0x3366cc, createdAt = 1, updatedAt = 2, isShowWhatsApp = false,
    )

    @Test
    fun aCardIsEditedAndSaved() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-card"

        // syncCard yields an optional, and toNullable()!! fails the test if it came back empty.
        val created = component.businessCardSaver.syncCard(card("Ann Lee")).blockingGet().toNullable()!!
        // The server made the card (in preview) and its token is kept with the card on the device.
        val token = created.token
        assertNotNull(token)
        assertEquals("Ann Lee", component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet().fullName)

        // The edit is made on the returned card, not a new one, so the second save carries the
        // token from the first.
        val edited = component.businessCardSaver.syncCard(created.copy(fullName = "Ann Lee-Smith")).blockingGet().toNullable()!!
        val remote = component.businessCardApi.getBusinessCard("token-card", "w1").blockingGet()
        assertEquals("Ann Lee-Smith", remote.fullName)
        // The server's mode is compared with Mode.PREVIEW.value, so the edit must not change the
        // mode.
        assertEquals(Mode.PREVIEW.value, remote.mode)
        assertEquals(token, edited.token)
        // The stored card is read through the repository on the io scheduler, and the edited name
        // must be there too.
        assertEquals("Ann Lee-Smith", component.businessCardRepository.observeBusinessCard("w1").subscribeOn(Schedulers.io()).blockingGet().toNullable()!!.fullName)
    }
}
