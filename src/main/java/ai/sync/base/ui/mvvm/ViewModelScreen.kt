/*
 * Screen base that does the same as the fragment variant on top of BaseScreenFragment: it injects,
 * logs itself, and blocks touches on the root view.
 */
package ai.sync.base.ui.mvvm

import ai.sync.base.ui.BaseScreenFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.AndroidSupportInjection

abstract class ViewModelScreen<IViewModel : Any> : BaseScreenFragment() {

    override val screenName: String
        get() = this::class.java.simpleName

    lateinit var viewModel: IViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // flowLogger is read on the next line, so injection must set it here, or an
        // UninitializedPropertyAccessException is thrown.
        AndroidSupportInjection.inject(this)
        flowLogger.logFragment(this)
        return view
    }

    lateinit var flowLogger: FlowLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume every touch on the root view
        view.setOnTouchListener { _, _ ->
            true
        }
    }
}
