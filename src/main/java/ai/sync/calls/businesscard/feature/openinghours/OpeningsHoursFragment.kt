/*
 * Builds the editor's view in code: a list that takes all the height the done button leaves it.
 * The presenter restores its saved state before the list is built. Its time slots subject then
 * feeds the list, on the main thread, for as long as the view lives. The presenter serves as the
 * day rows' handler and the slot rows' handler alike. Done sends the presenter's saved day ranges
 * to the router.
 */
package ai.sync.calls.businesscard.feature.openinghours

import ai.sync.base.delegate.adapter.MultiTypeAdapter
import ai.sync.call.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.businesscard.OpeningHoursPresenter
import app.businesscard.WorkingHoursListener
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ui.schedule.hours.AvailabilityAdapter
import ui.schedule.hours.OpeningHoursDayAdapter

/**
 * The opening hours editor: one row a day (on/off and its first time slot), one row for each
 * further slot. Done hands the edited hours to [router], which gives them back to the caller.
 */
class OpeningsHoursFragment : Fragment() {

    lateinit var presenter: OpeningHoursPresenter

    lateinit var router: WorkingHoursListener

    private var disposable: Disposable? = null

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so presenter and router are set before anything else in
        // the fragment runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called with null on a fresh start; it runs before the subscription below, so the list
        // starts from the restored hours.
        presenter.restoreState(savedInstanceState)
        val adapter = MultiTypeAdapter.Builder()
            .addAdapter(OpeningHoursDayAdapter(presenter, presenter))
            .addAdapter(AvailabilityAdapter(presenter))
            .build()
        val list = RecyclerView(inflater.context).apply {
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
        // Emissions are moved to the main thread because updateData changes the RecyclerView's
        // adapter.
        disposable = presenter.timeSlotsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.updateData(it) }
        val done = Button(inflater.context).apply {
            setText(R.string.done)
            // Hands over what the presenter holds when the button is tapped.
            setOnClickListener { router.onHoursChanged(presenter.savedDayRanges) }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1, so the list takes all the space the button leaves.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super, so the presenter's state goes into the same bundle that restoreState
        // reads later.
        presenter.saveState(outState)
    }

    override fun onDestroyView() {
        // The subscription feeds an adapter that belongs to this view; onCreateView makes a new
        // one for the next view.
        disposable?.dispose()
        super.onDestroyView()
    }
}
