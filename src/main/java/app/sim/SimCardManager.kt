/*
 * Tracks the device's active SIM subscriptions and keeps a stored SIM selection in step with them.
 * Lookups go through a lazily created cache of SimCard values guarded by a ReentrantLock. When
 * that cache is empty or bypassed, they query SubscriptionManager, TelecomManager and
 * TelephonyManager instead, and each such query yields empty or null unless all required phone
 * permissions are granted. observeSimState clears the cache on every SIM state change; once a
 * LOADED or READY state settles, it refreshes the cache and then merges the present cards into
 * storage. isSubscriptionActive, getFirstActiveSubscriptionId and getSimCardInfos read only the
 * stored selection, not the live cards.
 */
package app.sim

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.util2.PhoneFormatter
import app.util2.observeOnIoObservable
import app.util2.observeOnMainObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import viewutil.nullIfEmpty

class SimCardManager(
    private val appContext: Context,
    private val storage: SimCardListStore,
    private val phoneNumberHelper: PhoneFormatter
) {

    companion object {
        // PERMISSIONS
        val permissions: List<String> get() = requiredPermissions.value
        /**
         * Computed once on first access; on API 26 and above READ_PHONE_NUMBERS is also required,
         * so hasPermissions demands both there.
         */
        private val requiredPermissions = lazy {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS
                )
            } else {
                listOf(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    val context: Context
        get() = appContext

    // SERVICES

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun getSubscriptionManager(): SubscriptionManager =
        appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getTelecomManager(): TelecomManager =
        appContext.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    private fun getTelephonyManager(): TelephonyManager =
        appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // INTERNAL STATE

    private val cache by lazy { SimCardCache(this) }
    /**
     * share() lets one upstream subscription to SIM state serve every subscriber of this property.
     */
    private val simStateObservable by lazy { SimStateTracker.observeSimState(appContext).share() }
    /**
     * Holds the subscription made by observeSimState so stopObservingSimState can dispose it.
     */
    private val disposables = CompositeDisposable()

    // CACHE SUPPORT

    private class SimCardCache(private val manager: SimCardManager) {
        // Reentrant because refresh holds it while calling back into the manager, whose
        // getSimCards (also reached through findSimCard) takes the snapshot and so locks it again
        // on the same thread.
        val lock = ReentrantLock()
        private val simCards = ArrayList<SimCard>()
        // Maps a call-capable phone account id to its SimCard; filled only by refresh.
        private val simCardsByAccountId = HashMap<String, SimCard>()

        fun clear() {
            lock.withLock {
                simCards.clear()
                simCardsByAccountId.clear()
            }
        }

        // Both collections are emptied first, so without permissions the cache stays empty and
        // later reads fall through to live queries.
        fun refresh() {
            lock.withLock {
                simCards.clear()
                simCardsByAccountId.clear()
                if (!manager.hasPermissions()) {
                    onRefreshed()
                    return
                }
                // Bypasses the cache so the list is read from SubscriptionManager rather than from
                // the collections just cleared.
                simCards.addAll(manager.getSimCards(withCache = false))
                // Runs after simCards is filled, because findSimCard still calls getSimCards with
                // the cache on and so matches accounts against the list added just above.
                simCardsByAccountId.putAll(buildAccountMap())
                onRefreshed()
            }
        }

        fun getByPhoneAccountId(phoneAccountId: String): SimCard? {
            return lock.withLock { simCardsByAccountId[phoneAccountId] }
        }

        fun getSimCardsSnapshot(): List<SimCard> {
            return lock.withLock { ArrayList(simCards) }
        }

        // Returns the backing list itself, not a copy; syncStorage copies it while holding lock.
        val simCardsList: ArrayList<SimCard> get() = simCards

        private fun buildAccountMap(): Map<String, SimCard> {
            // Accounts with a null or blank id are dropped, as are those no SimCard matches; for a
            // duplicate id the last pair toMap sees wins.
            return manager.getCallPhoneAccounts()
                .map { it.id }
                .filter { !it.isNullOrBlank() }
                .mapNotNull { accountId ->
                    manager.findSimCard(accountId, withCache = false)?.let { card ->
                        accountId to card
                    }
                }
                .toMap(HashMap())
        }

        private fun onRefreshed() {}
    }

    // PERMISSIONS SUPPORT

    fun hasPermissions(): Boolean {
        // True only when every listed permission is granted.
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                appContext,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun onPermissionsGranted() {
        Logger.debug("SimCardManager", "onPermissionsGranted")
        // Rebuilds the cache right away, since a refresh without permissions leaves it empty.
        cache.refresh()
    }

    // PHONE INFO HELPERS

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getLine1Number2(): String? {
        return try {
            getTelephonyManager().line1Number
        } catch (ex: Exception) {
            // Any exception is logged and reported as null rather than thrown.
            Logger.info("SimCardManager", "SIM line1Number error", ex)
            null
        }
    }

    fun getPhoneCount2(): Int {
        return try {
            // activeModemCount replaces the deprecated phoneCount from API 30.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getTelephonyManager().activeModemCount
            } else {
                @Suppress("DEPRECATION")
                getTelephonyManager().phoneCount
            }
        } catch (e: Exception) {
            Logger.info("Error", "Error", e)
            if (getLine1Number2() != null) 1 else 0
        }
    }

    // SIM CARD LOOKUP

    @SuppressLint("MissingPermission")
    fun findSimCard(phoneAccountId: String?, withCache: Boolean = true): SimCard? {
        // Lookup order is the cache map, then live cards matched by id, then, on API 30 and above,
        // the subscription id of the call-capable account with this id.
        if (phoneAccountId == null) return null
        if (withCache) {
            // A cache miss falls through to the live lookups instead of returning null.
            cache.getByPhoneAccountId(phoneAccountId)?.let { return it }
        }
        if (!hasPermissions()) return null
        getSimCards().firstOrNull { card ->
            matchesPhoneAccount(card, phoneAccountId)
        }?.let { return it }

        // Only an id belonging to a call-capable account can reach the subscription lookup.
        val account = getCallPhoneAccounts().firstOrNull { it.id == phoneAccountId } ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val subscriptionId = try {
                getTelephonyManager().getSubscriptionId(account)
            } catch (_: Throwable) {
                // Any Throwable becomes null, which getSimCardBySubscriptionId turns into a null
                // result.
                null
            }
            return getSimCardBySubscriptionId(subscriptionId)
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getSimCardBySubscriptionId(subscriptionId: Int?): SimCard? {
        if (subscriptionId == null) return null
        return try {
            // This return leaves the whole function, not only the try expression.
            if (!hasPermissions()) return null
            getSubscriptionManager().getActiveSubscriptionInfo(subscriptionId)?.toSimCard()
        } catch (e: Exception) {
            Logger.info("Error", "Error", e)
            null
        }
    }

    @SuppressLint("MissingPermission")
    fun getSimCards(withCache: Boolean = true): List<SimCard> {
        // An empty snapshot counts as a miss, so it never stands in for the live query.
        val cachedCards = if (withCache) cache.getSimCardsSnapshot() else emptyList()
        if (cachedCards.isNotEmpty()) return cachedCards

        val activePhoneAccounts = try {
            if (hasPermissions()) {
                // A null list from the platform is treated as no subscriptions.
                getSubscriptionManager().activeSubscriptionInfoList ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Logger.info("Error", "Error", e)
            emptyList()
        }
        return activePhoneAccounts.map { it.toSimCard() }
    }

    @SuppressLint("MissingPermission")
    fun getCallPhoneAccounts(): List<PhoneAccountHandle> {
        if (!hasPermissions()) {
            return emptyList()
        }
        val callCapable = getTelecomManager().callCapablePhoneAccounts.orEmpty()
        return callCapable
    }

    private fun matchesPhoneAccount(simCard: SimCard, phoneAccountId: String): Boolean {
        // Matches when the id is the subscription id in decimal, e.g. card 3 and id "3", or when
        // the id contains the card's non-blank ICC ID, compared case-sensitively.
        return phoneAccountId == simCard.subscriptionId.toString() ||
                (!simCard.iccId.isNullOrBlank() && phoneAccountId.contains(simCard.iccId, ignoreCase = false))
    }

    // EXTENSION HELPERS

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun SubscriptionInfo.toSimCard(): SimCard {
        // Display and carrier names are CharSequence on the platform and are flattened to String.
        return SimCard(
            subscriptionId = subscriptionId,
            simSlotIndex = simSlotIndex,
            number = number,
            displayName = displayName?.toString(),
            iconTint = iconTint,
            iccId = iccId,
            carrierName = carrierName?.toString(),
            countryIso = countryIso
        )
    }

    // OBSERVABLE HELPERS

    fun observeSimState() {
        // Every emitted state clears the cache before the filter, so states other than LOADED and
        // READY leave it empty and reads fall back to live queries. startWith(LOADED) makes one
        // refresh happen soon after subscribing, and the 200 ms debounce collapses a burst of
        // LOADED or READY states into a single refresh followed by syncStorage.
        val disposable = observeOnMainObservable(
            observeOnIoObservable(
                simStateObservable
                    .startWith(SimStateTracker.SimState.LOADED)
                    .doOnNext { state -> Logger.debug("SimCardManager", "STATE : $state") }
            )
                .doOnNext { cache.clear() }
                .filter { state ->
                    state == SimStateTracker.SimState.LOADED || state == SimStateTracker.SimState.READY
                }
                .debounce(200L, TimeUnit.MILLISECONDS)
                .doOnNext { cache.refresh() }
                .doOnNext { }
                .doOnNext { syncStorage() }
        ).subscribe()
        // Each call adds another subscription, and all of them stay active until
        // stopObservingSimState.
        disposable.addTo(disposables)
    }

    /** Ends what [observeSimState] started: the SIM broadcasts' receiver and a pending refresh. */
    fun stopObservingSimState() {
        // clear disposes the subscriptions but keeps the container usable, so observeSimState can
        // be called again later.
        disposables.clear()
    }

    fun hasSubscription(subscriptionId: Int): Boolean {
        // Reads live cards, ignoring the cache.
        return getSimCards(false).any { it.subscriptionId == subscriptionId }
    }

    fun isDualSim(): Boolean {
        return getPhoneCount2() > 1
    }

    fun isSubscriptionActive(subscriptionId: Int, ifEmptyFallback: Boolean): Boolean {
        val simCardIds = storage.get()
        Logger.debug("SimCardManager", "isSubscriptionActive :: ${simCardIds.isEmpty()}")
        // With nothing stored the caller's fallback decides; otherwise the id must belong to a
        // stored card that is also selected.
        if (simCardIds.isEmpty()) {
            return ifEmptyFallback
        }
        return simCardIds.any { simCard ->
            simCard.id.subscriptionId == subscriptionId && simCard.isSelected
        }
    }

    fun getSimCardCount(): Int {
        // May be served from the cache snapshot.
        return getSimCards().size
    }

    fun getFirstActiveSubscriptionId(): Int? {
        val simCardIds = storage.get()
        Logger.debug("SimCardManager", "getFirstActiveSubscriptionId :: ${simCardIds.isEmpty()}")
        if (simCardIds.isEmpty()) {
            return null
        }
        // Stored order decides which selected card counts as first.
        return simCardIds.firstOrNull { it.isSelected }?.id?.subscriptionId
    }

    /**
     * The first value covers only selected stored cards, the second all stored cards.
     */
    fun getSimCardInfos(): Pair<SimCardInfo, SimCardInfo> {
        val storedSimCards = storage.get()
        return Pair(
            storedSimCards.buildSimCardInfo({ isSelected }),
            storedSimCards.buildSimCardInfo({ true })
        )
    }

    data class SimCardInfo(
        val subscriptionIds: List<Int>, val simNormalizedPhones: List<String>
    )

    private fun filterSimCards(
        input: () -> List<SimCardState>,
        predicate: SimCardState.() -> Boolean
    ): List<SimCardId> {
        return input().filter(predicate).map { it.id }
    }

    private fun List<SimCardState>.buildSimCardInfo(predicate: SimCardState.() -> Boolean): SimCardInfo {
        val simCardIds = filterSimCards({ this }, predicate)
        // Subscription ids and normalized numbers are each deduplicated; null or blank numbers are
        // dropped before normalize is called.
        return SimCardInfo(
            subscriptionIds = simCardIds.map { it.subscriptionId }.distinct(),
            simNormalizedPhones = simCardIds.mapNotNull { it.number }.filter { it.isNotBlank() }
                .map(phoneNumberHelper::normalize).distinct()
        )
    }

    // Keeps the stored SIM selection in step with the SIM cards currently present.
    private fun syncStorage() {
        if (!hasPermissions()) {
            return
        }
        // Copies the cache under its lock; if the cache is empty the live list is read instead.
        val freshCards = cache.lock.withLock { ArrayList(cache.simCardsList) }.nullIfEmpty() ?: getSimCards()

        val storedCards = storage.get()
        // First sync: every present card is stored as selected.
        if (storedCards.isEmpty() && freshCards.isNotEmpty()) {
            storage.setSimCards(freshCards.map { SimCardState(it.simCardId, true) })
        } else {
            val freshCardIds = freshCards.map { it.simCardId }
            // For each fresh card, keeps the first stored entry that isSameSimCard matches, with
            // its selection, in fresh-card order; stored entries for absent cards are not carried
            // over.
            val retainedCards = freshCardIds.mapNotNull { simCardId ->
                storedCards.firstOrNull { simCardId.isSameSimCard(it.id, phoneNumberHelper) }
            }
            val freshSimCardIds =
                freshCardIds - retainedCards.map(SimCardState::id)
            // Storage is written only when some fresh id equals no retained id. Example: stored [A
            // unselected, B] and fresh [A, C] give retained [A unselected] and new [C], so [A
            // unselected, C selected] is written and B is dropped; with fresh [A] alone nothing is
            // written and B stays.
            if (freshSimCardIds.isNotEmpty()) {
                val updatedCards = retainedCards + freshSimCardIds.map { simCardId ->
                    SimCardState(simCardId, true)
                }
                storage.setSimCards(updatedCards.distinctBy { it.id })
            }
        }
    }
}
