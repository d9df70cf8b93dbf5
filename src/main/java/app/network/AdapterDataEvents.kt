/*
 * Turns a RecyclerView adapter's change notifications into an RxJava stream of DataEvent values.
 * Each subscription registers a new AdapterDataObserver on the adapter. Every notification
 * callback maps its arguments one-to-one into a DataEvent subtype, and disposal unregisters that
 * observer. Both subscription and delivery are moved to the Android main thread.
 */
package app.network

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Observe Data Events of an Adapter
 */
object AdapterDataEvents {

    /**
     * Positions and counts are private with no getters, so consumers can tell kinds apart with is
     * checks and compare events through data-class equals. FullChange is a single shared object.
     */
    sealed class DataEvent {
        object FullChange : DataEvent()
        data class Moved(private val fromPosition: Int, private val toPosition: Int, private val itemCount: Int) : DataEvent()
        data class Inserted(private val positionStart: Int, private val itemCount: Int) : DataEvent()
        /**
         * payload defaults to null, which is what the two-argument onItemRangeChanged produces.
         */
        data class Changed(private val positionStart: Int, private val itemCount: Int, private val payload: Any? = null) : DataEvent()
        data class Removed(private val positionStart: Int, private val itemCount: Int) : DataEvent()
    }

    /**
     * Creates an [Observable] that emits [AdapterDataEvents.DataEvent] for events
     * of the given Adapter.
     */
    fun dataChanges(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Observable<DataEvent> {
        // subscribeOn makes registerAdapterDataObserver run on the main thread even when
        // subscribing from a background thread. observeOn then re-posts every event to the main
        // thread, so delivery is asynchronous relative to the adapter notification.
        return Observable.create<DataEvent> { emitter -> subscribeToAdapter(adapter, emitter) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun subscribeToAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
                                   , emitter: ObservableEmitter<DataEvent>) {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                emitter.onNext(DataEvent.Removed(positionStart, itemCount))
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                emitter.onNext(DataEvent.Moved(fromPosition, toPosition, itemCount))
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                emitter.onNext(DataEvent.Inserted(positionStart, itemCount))
            }

            // Both overloads are overridden, so a notification with a payload is handled by the
            // three-argument version below and yields one Changed event.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                emitter.onNext(DataEvent.Changed(positionStart, itemCount))
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                emitter.onNext(DataEvent.Changed(positionStart, itemCount, payload))
            }

            // A whole-data-set change carries no positions, so it is reported as the single
            // FullChange object.
            override fun onChanged() {
                emitter.onNext(DataEvent.FullChange)
            }
        }

        // While registered, the adapter holds the observer and, through it, the emitter; only the
        // cancellable below releases them.
        adapter.registerAdapterDataObserver(observer)

        emitter.setCancellable {
            unsubscribeFromAdapter(adapter, observer)
        }
    }

    private fun unsubscribeFromAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                                       observer: RecyclerView.AdapterDataObserver) {
        adapter.unregisterAdapterDataObserver(observer)
    }

}
