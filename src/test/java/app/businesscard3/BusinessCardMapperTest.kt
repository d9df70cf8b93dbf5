/*
 * Checks BusinessCardMapper.toDto and toModel. A full card stored and read back must equal itself.
 * Storing must trim text, turn blank text into null, and turn empty phone, opening-hours and
 * social-network collections into null. card() gives defaults to the fields under test, so each
 * case overrides only what it examines.
 */
package app.businesscard3

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import app.businesscard2.SocialNetwork
import app.location.Address
import app.schedule.model.OpeningHours
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the business card is stored in its table and read back. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardMapperTest {

    private fun card(
        fullName: String? = "Ann Lee",
        businessName: String? = "Lee Plumbing",
        phones: List<Phone>? = listOf(Phone(PhoneType.Landline, "+100")),
        hours: Map<DayOfWeek, List<OpeningHours>>? = mapOf(DayOfWeek.MON to listOf(OpeningHours(9, 0, 12, 0), OpeningHours(13, 0, 17, 0))),
        socialNetworks: List<SocialNetwork>? = listOf(SocialNetwork("https://linkedin.com/in/ann", "LinkedIn")),
    ) = BusinessCard(
        uuid = "card-1", workspaceId = "w1", token = "t", mode = Mode.PUBLISH, logoUri = null, backgroundUri = null,
        slug = "ann", fullName = fullName, businessName = businessName, jobTitle = null, businessDescription = null,
        address = Address("1 Main St"), openingHours = hours, phones = phones, email = "ann@example.com",
        websites = listOf("https://lee.example"), socialNetworks = socialNetworks, smsMessage = null, language = "en",
        themeColor = 7, createdAt = 1, updatedAt = 2, isShowWhatsApp = false,
    )

    @Test
    fun storedCardReadsBackAsTheSameCard() {
        val card = card()
        // The default card has no blank text or empty collection, which toDto would change to
        // null, so a lossless round trip is expected.
        assertEquals(card, BusinessCardMapper.toModel(BusinessCardMapper.toDto(card)))
    }

    @Test
    fun storingTrimsTextAndDropsBlanksAndEmptyLists() {
        // "  Ann  " trims to "Ann". "   " trims to nothing and is expected as null, as are the
        // three empty collections.
        val dto = BusinessCardMapper.toDto(card(fullName = "  Ann  ", businessName = "   ", phones = emptyList(), hours = emptyMap(), socialNetworks = emptyList()))

        assertEquals("Ann", dto.fullName)
        assertNull(dto.businessName)
        assertNull(dto.phones)
        assertNull(dto.openingHours)
        assertNull(dto.socialNetworks)
    }
}
