package ai.sync.base.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.network.Broadcast
import io.reactivex.Observable

/** Emits each broadcast that matches a filter while subscribed. */
object BroadcastObservable {

    /** Registers a receiver on subscribe and unregisters it on dispose. */
    fun create(context: Context, filter: IntentFilter): Observable<Broadcast> =
        Observable.create { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    emitter.onNext(Broadcast(resultCode, resultData, intent))
                }
            }
            context.registerReceiver(receiver, filter)
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        }
}
