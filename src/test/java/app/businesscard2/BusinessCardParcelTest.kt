/*
 * Writes a BusinessCard into an android Parcel and reads it back through CREATOR, expecting
 * data-class equality. It covers one card with an address and opening hours and one where both are
 * null. card() gives every other field fixed values, so only those two vary between cases. The
 * first case also checks that the order of the opening-hours days survives the trip.
 */
package app.businesscard2

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import android.net.Uri
import android.os.Parcel
import app.location.Address
import app.schedule.model.OpeningHours
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A business card goes between the edit and preview screens as a parcel and must come back whole. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardParcelTest {

    /**
     * The fixed values include a list with two phones and a non-null Uri, so both tests also cover
     * those fields.
     */
    private fun card(address: Address?, openingHours: Map<DayOfWeek, List<OpeningHours>>?) = BusinessCard(
        uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW,
        logoUri = Uri.parse("https://example.com/logo.png"), backgroundUri = null, slug = "ann",
        fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = null, businessDescription = "Pipes",
        address = address, openingHours = openingHours,
        phones = listOf(Phone(PhoneType.Mobile, "+100"), Phone(PhoneType.Fax, "+200")),
        email = "ann@example.com", websites = listOf("https://lee.example"),
        socialNetworks = null, smsMessage = null, language = "en", themeColor = 0x123456,
        createdAt = 10, updatedAt = 20, isShowWhatsApp = true,
    )

    /**
     * The parcel comes from Parcel.obtain, and recycle in finally returns it even if writing or
     * reading throws.
     */
    private fun roundTrip(card: BusinessCard): BusinessCard {
        val parcel = Parcel.obtain()
        try {
            card.writeToParcel(parcel, 0)
            // After writing, the position is at the end of the data, so it must be rewound to zero
            // before createFromParcel reads.
            parcel.setDataPosition(0)
            return BusinessCard.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun cardWithAddressAndOpeningHoursComesBackEqual() {
        val hours = linkedMapOf(
            DayOfWeek.MON to listOf(OpeningHours(9, 0, 12, 30), OpeningHours(14, 0, 18, 0)),
            DayOfWeek.SAT to listOf(OpeningHours(10, 0, 13, 0)),
        )
        val card = card(Address("1 Main St"), hours)
        val back = roundTrip(card)
        assertEquals(card, back)
        // Map equality ignores key order, so the order is checked separately.
        assertEquals(listOf(DayOfWeek.MON, DayOfWeek.SAT), back.openingHours!!.keys.toList())
    }

    @Test
    fun missingAddressAndOpeningHoursStayMissing() {
        val card = card(null, null)
        assertEquals(card, roundTrip(card))
    }
}
