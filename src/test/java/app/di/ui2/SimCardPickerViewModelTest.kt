/*
 * Builds SimCardPickerViewModelImpl through ComponentProvider, with a real SimCardManager over
 * Robolectric's subscription manager and a SimCardListStore that records every save. Before each
 * test the schedulers are swapped: computation runs on a TestScheduler that the test advances by
 * hand, and io and main run in place on trampoline. All of them are reset after. The test gives
 * two cards out of slot order, deselects and toggles them, and presses Continue twice.
 */
package app.di.ui2

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.SubscriptionManager
import app.sim.SimCardListStore
import app.sim.SimCardManager
import app.sim.SimCardState
import app.simcard.SimCardStateMapper
import app.util2.PhoneFormatter
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import simcard.picker.SimCardListItem
import java.util.concurrent.TimeUnit
import testing.idleUntil

/** The SIM card picker: the phone's cards are listed, all chosen at first, and Continue saves the choice. */
@RunWith(RobolectricTestRunner::class)
class SimCardPickerViewModelTest {

    /**
     * Holds back work timed on the computation scheduler until advanceTimeBy is called.
     */
    private val clock = TestScheduler()
    /**
     * Each setSimCards call appends one list, and get returns the last one.
     */
    private val saved = mutableListOf<List<SimCardState>>()

    @Before
    fun schedulers() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // app.util2 keeps the io scheduler that it meets first for good: it meets the real one, not this test's.
        Class.forName("app.util2.RxExtensionsKt")
        // Trampoline runs io and main-thread work on the calling thread, so results are visible
        // right after each call.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Both plugin sets are reset so the swapped schedulers do not carry over to other tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun viewModel(): SimCardPickerViewModelImpl {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val subscriptions = app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        // Slot 1 is listed before slot 0, so the expected order "Alpha", "Beta" shows the cards
        // are put in slot order.
        shadowOf(subscriptions).setActiveSubscriptionInfoList(listOf(
            SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(1).setDisplayName("Beta").setNumber("+15550002").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(10).setSimSlotIndex(0).setDisplayName("Alpha").setNumber("+15550001").buildSubscriptionInfo()
        ))
        // get returns an empty list before the first save, so no saved choice exists when the
        // cards are first listed.
        val store = object : SimCardListStore {
            override fun get(): List<SimCardState> = saved.lastOrNull().orEmpty()
            override fun setSimCards(list: List<SimCardState>) { saved += list }
        }
        val phoneFormatter = PhoneFormatter(app)
        // The same store goes to the manager and to the view model, so a save made through one is
        // read by the other.
        return ComponentProvider.newInstance(SimCardManager(app, store, phoneFormatter),
            SimCardPickerMapper(app), SimCardStateMapper(), store, phoneFormatter)
    }

    @Test
    fun cardsAreListedInSlotOrderAndContinueSavesTheChoice() {
        val vm = viewModel()
        var closed = 0
        vm.closeEvent.observeForever { closed++ }
        // An empty observer keeps continueEnabled active, so the values read below are computed.
        vm.continueEnabled.observeForever { }
        vm.onCreate()
        // Moves the test clock forward so that work timed on the computation scheduler runs, and
        // then the main looper is idled.
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.state.value!!
        val cards = state.items.filterIsInstance<SimCardListItem.SimCardItem>()
        assertEquals(listOf("Alpha", "Beta"), cards.map { it.simCard.displayName })
        // Items are card, placeholder, card, so selected positions 0 and 2 mean both cards start
        // chosen.
        assertEquals(listOf(0, 2), state.selectedItems)
        assertTrue(state.items[1] is SimCardListItem.SimCardPlaceholderItem)

        // The continue state's chain subscribes on the io thread: the selection counts once it listens.
        idleUntil { vm.onCardDeselected(cards[0]); vm.continueEnabled.value != null }
        // With only the first card deselected, Continue stays enabled because the second is still
        // chosen.
        assertEquals(true, vm.continueEnabled.value)
        vm.onCardDeselected(cards[1])
        // Deselecting the second card too leaves nothing chosen, which disables Continue.
        assertFalse(vm.continueEnabled.value!!)
        // Toggling selects the second card again, so the saved choice becomes id 10 off and id 11
        // on.
        vm.onCardToggled(cards[1])

        vm.onContinueClick()
        // The second click must neither save nor close again: both counts below stay at 1.
        vm.onContinueClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, closed)
        assertEquals(1, saved.size)
        assertEquals(mapOf(10 to false, 11 to true), saved[0].associate { it.id.subscriptionId to it.isSelected })
    }
}
