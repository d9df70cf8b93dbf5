/*
 * Shows an assistant setup dialog whose close button dismisses it and whose turn-on button asks
 * the injected view model to request SMS permission. The view model receives the navigator and
 * dialog controller in onResume, and both are cleared in onPause, so it holds them only while the
 * dialog is resumed.
 */
package app.assistant

import app.contact.actions.ContactActionsNavigator
import ai.sync.call.R
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import dialog.fragment.DialogFragmentController

class AssistantSetupDialog : DialogFragment() {
    @Inject
    lateinit var viewModel: AfterCallPermissionContract

    @Inject
    lateinit var afterCallNavigation: ContactActionsNavigator

    @Inject
    lateinit var setupNavigation: DialogFragmentController

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection happens here, before the click handlers or onResume can read the lateinit
        // fields.
        AndroidSupportInjection.inject(this)
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_assistent_setup, null)
        view.findViewById<View>(R.id.assistant_close_btn).setOnClickListener(this::onCloseClicked)
        view.findViewById<View>(R.id.assistant_turn_on).setOnClickListener(this::onTurnOnClicked)

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onTurnOnClicked(view: View) {
        viewModel.requestSmsPermission()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setNavigator(null)
        viewModel.setDialog(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setNavigator(afterCallNavigation)
        viewModel.setDialog(setupNavigation)
    }
}
