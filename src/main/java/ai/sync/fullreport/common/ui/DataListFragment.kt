/*
 * Shows a fixed list of serializable items from its arguments in a vertical RecyclerView. The
 * adapter is injected in onAttach, before any view exists. onCreateView then hands it the items
 * read back from the arguments, so the list is refilled from the bundle each time the view is
 * created.
 */
package ai.sync.fullreport.common.ui

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.databinding.ItemVerticalListBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable

/**
 * A report section's whole list: the items that it is given, shown through its module's adapter
 * (DataListFragmentModule), whose clicks go to the report's FullReportItemClickHandler.
 */
open class DataListFragment : Fragment() {

    /**
     * Set by injection in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DelegateAdapter

    /** The report that the list belongs to. */
    val reportType get() = requireArguments().getSerializable(KEY_TYPE) as FullReportType

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the adapter is ready before any later lifecycle
        // step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ItemVerticalListBinding.inflate(inflater, container, false).apply {
            listItems.layoutManager = LinearLayoutManager(inflater.context)
            listItems.adapter = adapter
            // requireArguments throws when no arguments were set, and the cast fails when
            // KEY_ITEMS is absent. Building through newInstance or arguments sets both keys.
            adapter.replaceItems(requireArguments().getSerializable(KEY_ITEMS) as List<*>)
        }.root

    companion object {
        const val KEY_TYPE = "fullreport_type"
        const val KEY_ITEMS = "items"

        /**
         * Asks for an ArrayList because putSerializable needs a Serializable list.
         */
        fun arguments(type: FullReportType, items: ArrayList<out Serializable>) =
            Bundle().apply { putSerializable(KEY_TYPE, type); putSerializable(KEY_ITEMS, items) }

        fun newInstance(type: FullReportType, items: ArrayList<out Serializable>) =
            DataListFragment().apply { arguments = arguments(type, items) }
    }
}
