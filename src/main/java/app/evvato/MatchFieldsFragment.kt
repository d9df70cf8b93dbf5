/*
 * Shows the CSV columns of an uploaded file and lets the user match each column to a field through
 * a single-choice dialog. The fragment also shows import progress, completion and errors. Row
 * clicks go from the CsvFieldDelegate to onItemClicked, and then to the view model's canSelect
 * check. The view model's selectionEvents stream drives the list contents and the dialogs.
 * progressDialog is shared between the Idle, ContactsCounted and Failure branches, so it must be
 * created by an Idle event before the later events can dismiss it.
 */
package app.evvato

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import ai.sync.base.delegate.adapter.MultiTypeAdapter
import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FieldsScreenBinding
import androidx.appcompat.app.AlertDialog
import app.dialog.showStyledSingleChoiceDialog
import app.log.DebugLog
import app.log.logObservableConsumer
import app.navigation.ScreenKey
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener
import viewutil.showErrorDialog

class MatchFieldsFragment : ViewModelFragment<ContactSelector>(), ItemClickListener<CsvFieldItem> {

    override val layoutId = R.layout.fragment_match_fields

    private val binding by viewBinding(FieldsScreenBinding::bind, onViewDestroyed = getNoOpCallback())
    /**
     * Null until the first Idle event; the later dismiss calls use ?. and do nothing while it is
     * null.
     */
    private var progressDialog: AlertDialog? = null

    companion object {
        /**
         * The upload result is stored under "key_fields", so any code that reads it back must use
         * the same key.
         */
        fun newInstance(uploadFileResult: UploadFileResult) = MatchFieldsFragment().also {
            it.arguments = Bundle().apply { putParcelable("key_fields", uploadFileResult) }
        }
    }

    override fun onItemClicked(item: CsvFieldItem) {
        val context = requireContext()
        context.showFieldSelection(item)
    }

    private fun Context.showFieldSelection(item: CsvFieldItem) {
        val options = item.fields
        val displayNames = options.map { it.describe(this) }
        // Chooses the preselected row. For a ContactItem, its ordinal is used directly as the
        // position, which relies on options listing those values in ordinal order; for example,
        // ordinal 2 preselects the third entry. For a CustomCsvField, the value is found by
        // equality, and indexOf gives -1 when it is absent.
        val selectedIndex = when (val mapped = item.mappedValue) {
            is ContactItem -> mapped.ordinal
            is CustomCsvField -> options.indexOf(mapped)
            else -> -1
        }
        showStyledSingleChoiceDialog(
            context = this,
            values = displayNames,
            selectedPosition = selectedIndex,
            title = getString(R.string.match_field_to, item.fieldName),
            themeResId = R.style.MaterialAlertDialogRounded
        ) { which ->
            val selectedItem = options[which]
            DebugLog.log(ScreenKey.IMPORT_CSV) { "selectedItem : $selectedItem" }
            // Only the clicked row is redrawn, at item.listPosition; a rejected choice leaves the
            // list untouched and shows a toast instead.
            if (viewModel.canSelect(item, selectedItem)) (binding.rvFields.adapter as MultiTypeAdapter).notifyItemChanged(item.listPosition)
            else Toast.makeText(requireContext().applicationContext, R.string.import_field_limit, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_material)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // The later casts to MultiTypeAdapter depend on this adapter type.
        binding.rvFields.adapter = MultiTypeAdapter.Builder().addAdapter(CsvFieldDelegate(this)).build()

        // The subscription is disposed with the view, and events are delivered on the main thread
        // because every branch touches views or dialogs.
        disposeOnDestroyView(
            viewModel.selectionEvents.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .logObservableConsumer(ScreenKey.IMPORT_CSV, "viewState") { event ->
                    when (event) {
                        is ImportState.FieldsLoaded -> {
                            (binding.rvFields.adapter as MultiTypeAdapter).updateData(event.fieldsList)
                        }

                        ImportState.Idle -> {
                            showImportProgress()
                        }

                        is ImportState.ContactsCounted -> {
                            showImportComplete(event.contactsCount)
                        }

                        is ImportState.Failure -> {
                            // The progress dialog is closed first so that it does not stay behind
                            // the error dialog.
                            progressDialog?.dismiss()
                            // Pressing OK reruns the Next check, so the user sees the
                            // missing-fields toast if the selection is incomplete.
                            requireContext().showErrorDialog(message = event.message, styleRes = R.style.MaterialAlertDialog, ok = true) {
                                onNextClicked()
                            }
                        }
                    }
                }
        )

        binding.tvNext.setDebouncedClickListener { onNextClicked() }
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun showImportProgress() {
        progressDialog =
            MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog).setView(R.layout.dialog_import_progress).setTitle(R.string.importing_file).setCancelable(false).create()
        progressDialog?.show()
    }

    private fun showImportComplete(count: Int) {
        progressDialog?.dismiss()
        // The counted contacts are formatted into the message, and Done finishes the host
        // activity.
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog).setTitle(R.string.dialog_title_import_complete).setMessage(getString(R.string.import_success_message, count))
            .setPositiveButton(R.string.done) { _, _ ->
                requireActivity().finish()

            }.create().show()
    }

    private fun onNextClicked() {
        // Acts only when the selection is incomplete; when it is complete, this method does
        // nothing.
        if (!viewModel.hasSelection()) Toast.makeText(requireContext().applicationContext, R.string.please_select_all_fields, Toast.LENGTH_SHORT).show()
    }
}
