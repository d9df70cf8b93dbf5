package app.sim

import ai.sync.base.rx.BroadcastObservable
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.network.BroadcastResult
import io.reactivex.Observable
import com.gojuno.koptional.Optional

/**
 * Tracks SIM card state changes via BroadcastReceiver.
 * Emits SIM state values from Intent.ACTION_SIM_STATE_CHANGED
 */
object SimStateTracker {

    /**
     * Emits once per ACTION_SIM_STATE_CHANGED broadcast and never emits null.
     */
    fun observeSimState(context: Context): Observable<SimState> =
        BroadcastObservable.create(context, IntentFilter(Intent.ACTION_SIM_STATE_CHANGED))
            .doOnNext { }
            .map(::extractSimState)
            .map { value -> SimState.fromValue(value.toNullable()) ?: SimState.UNKNOWN }
            .doOnNext { state -> Logger.error("SIM", "SimStateObserver STATE : $state") }

    // Wrapped in an optional because Rx streams cannot carry null values
    private fun extractSimState(broadcastResult: BroadcastResult) =
        broadcastResult.getIntent()?.extras?.getString("ss").let {
            SimState.fromValue(it)
            Optional.toOptional(it)
        }

    /**
     * Possible SIM states carried in the "ss" extra of the broadcast
     */
    enum class SimState {
        ABSENT,
        NETWORK_LOCKED,
        PIN_REQUIRED,
        PUK_REQUIRED,
        READY,
        LOADED,
        UNKNOWN;

        companion object {
            /**
             * Null input returns null so the caller chooses the default. Any unlisted string
             * returns UNKNOWN.
             */
            fun fromValue(state: String?): SimState? =
                when (state ?: return null) {
                    "ABSENT" -> ABSENT
                    "NETWORK_LOCKED" -> NETWORK_LOCKED
                    "PIN_REQUIRED" -> PIN_REQUIRED
                    "PUK_REQUIRED" -> PUK_REQUIRED
                    "READY" -> READY
                    "LOADED" -> LOADED
                    else -> UNKNOWN
                }
        }
    }
}
