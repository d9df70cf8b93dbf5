package waterfall

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Stand-in for the ad mediation waterfall: ads are not served in this build, so a waterfall loads
 * no ad and reports Failed, and the screens go on as they do when no ad fills.
 */
class Waterfall(val config: AdChain, private val context: Context) {

    private val state = BehaviorSubject.createDefault<WaterfallState>(WaterfallState.Failed)

    fun observeState(): Observable<WaterfallState> = state

    fun show() {}

    fun cancel() {}

    fun isLoaded(): Boolean = state.value is WaterfallState.Loaded

    fun isPending(): Boolean = state.value == WaterfallState.Loading

    fun refresh() {}

    fun pause() {}

    fun resume() {}

    fun destroy() {
        state.onComplete()
    }

    /** Chains [next] after this waterfall; with no ads served there is nothing to fall back to. */
    fun append(next: Waterfall?): Waterfall = this
}
