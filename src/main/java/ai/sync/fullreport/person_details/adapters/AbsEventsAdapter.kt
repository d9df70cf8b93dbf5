package ai.sync.fullreport.person_details.adapters

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable

/**
 * The list of meetings with a report's entity; the app's modules supply none.
 */
abstract class AbsEventsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract val eventSubject: Observable<AdapterEvent>
}
