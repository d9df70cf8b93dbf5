package ai.sync.calls.assistant

import ai.sync.calls.App
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import android.telephony.SubscriptionManager
import stubserver.StubServerRule
import testing.idleUntil
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.storedCalls
import testing.telephony

/** The assistant's automatic message: a missed call gets, a minute later, an SMS from the chosen SIM with a link to book a call back. */
@RunWith(RobolectricTestRunner::class)
class AssistantSendSmsBroadcastReceiverTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aFirstMissedCallOnTheOneActiveSimIsAnsweredBySmsFromItWhenItsAlarmGoesOff() {
        val phone = "+12025550123"
        signInForCalls()
        telephony.setSimCountryIso("us") // the assistant writes only to numbers valid in the phone's country
        shadowOf(App.instance).grantPermissions(Manifest.permission.SEND_SMS)
        // The phone lists one SIM; its calls are heard on its own TelephonyManager.
        shadowOf(App.instance.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(10).setSimSlotIndex(0).buildSubscriptionInfo())
        telephony.setTelephonyManagerForSubscriptionId(10, App.instance.getSystemService(TelephonyManager::class.java))
        // As on a phone whose SIM is listed from the start, the SIM is stored (selected) before the call.
        App.component.simCardManager.observeSimState()
        idleUntil { App.component.simCardManager.getFirstActiveSubscriptionId() == 10 }
        App.component.settingsUpdater.setAutoSaveEnabled(true)
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)

        val alarms = shadowOf(App.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        idleUntil { alarms.peekNextScheduledAlarm() != null }
        alarms.nextScheduledAlarm!!.operation!!.send()
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(10))
        idleUntil { sms.lastSentMultipartTextMessageParams != null }
        assertEquals("12025550123", sms.lastSentMultipartTextMessageParams.destinationAddress)
        val text = sms.lastSentMultipartTextMessageParams.parts.joinToString("")
        assertTrue(text, text.contains("https://callback.example/assistant/")) // the link to book a call back
        service.destroy()
    }
}
