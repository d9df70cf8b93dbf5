/*
 * Checks SettingsMapper in both directions: toServerSettings copies each device field into the
 * server's object, and mergeWithLocalDefaults lays a server object over the device's settings. A
 * null server field keeps the device's value, while a set one replaces it, an empty list included.
 * The merged result has pendingChange cleared.
 */
package app.settings.workers

import accountsettings2.UserSettingsDC
import accountsettings2.UserSettingsDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Settings between the device and the server: set server fields win, unset ones keep the device's. */
class SettingsMapperTest {

    private val mapper = SettingsMapper()
    /**
     * These device settings carry a pending change, so the tests can see the merge clear it.
     */
    private val local = UserSettingsDTO(
        incomingCallAvailable = true, afterCallAvailable = true, language = "de", pendingChange = true,
        lastProposalNumber = 2, accountForExport = "phone", afterMissedCallMessage = "Sorry I missed you",
        afterMissedCallMessageEnabled = true, afterMissedCallMessageLinkOption = "business_card_link",
        assistantAvailableCategory = "US", assistantDisableCaller = listOf("+12025550101"),
        afterFirstCallAnsweredMessageEnabled = false, afterFirstCallAnsweredMessageText = "Nice talking",
        afterFirstCallAnsweredMessageLinkOption = null, afterFirstCallMissedMessageEnabled = true,
        afterFirstCallMissedMessageText = "Call you back", afterFirstCallMissedMessageLinkOption = "schedule_call_link",
    )

    @Test
    fun theServersSetFieldsWinAndTheMergedSettingsAreNoLongerPending() {
        // Starts from an exact copy of the device's settings and changes five fields: two are set
        // to false, two are nulled and one is emptied.
        val server = mapper.toServerSettings(local).copy(
            afterCallAvailable = false, language = null, assistantAvailable = false,
            afterMissedCallMessage = null, assistantDisableCaller = emptyList(),
        )
        val merged = mapper.mergeWithLocalDefaults(server, local)

        // The server's assistantAvailable lands in afterMissedCallMessageEnabled, while the nulled
        // language and message keep "de" and the device's text.
        assertEquals(local.copy(afterCallAvailable = false, afterMissedCallMessageEnabled = false, assistantDisableCaller = emptyList(), pendingChange = false), merged)
        assertFalse(merged.pendingChange)
    }

    @Test
    fun theDevicesSettingsGoToTheServerFieldByField() {
        val server = mapper.toServerSettings(local)
        // The arguments are positional; the sixth, true, is the device's
        // afterMissedCallMessageEnabled.
        assertEquals(
            UserSettingsDC(true, true, "de", 2, "phone", true, "Sorry I missed you", "US", listOf("+12025550101"),
                "business_card_link", false, "Nice talking", null, true, "Call you back", "schedule_call_link"),
            server
        )
        // A server object with every field null changes nothing except the pending flag.
        assertEquals(local.copy(pendingChange = false), mapper.mergeWithLocalDefaults(UserSettingsDC(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), local))
    }
}
