/*
 * Shows a bottom sheet where the user picks an attachment source (camera, storage or Drive) or
 * asks to clear the current one. newInstance stores two option flags in the arguments, and
 * onCreateDialog reads them to show or hide the Drive and clear rows. Each row gets a debounced
 * click listener. Every event (selection, clear, cancel and dismiss) goes to the parent fragment
 * only if it implements Listener. If it does not, the event is dropped.
 */
package ui.attachsource

import ai.sync.base.ui.context
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.binding.ImageSourceDialogBinding
import app.util2.isPackageEnabled
import sheetcontent.showMaterialBottomSheetDialog
import sheetdialog.BottomSheetDialog
import viewutil.setDebouncedClickListener

class AttachSourceDialog : DialogFragment() {

    companion object Factory {
        private const val KEY_ADD_REMOVE = "key-add-remove"
        private const val KEY_ADD_DRIVE = "key-add-drive"

        /**
         * Keeping the flags in arguments, not fields, lets them survive when the system recreates
         * the fragment.
         */
        fun newInstance(withRemoveOption: Boolean, withDriveOption: Boolean) = AttachSourceDialog().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_ADD_REMOVE, withRemoveOption)
                putBoolean(KEY_ADD_DRIVE, withDriveOption)
            }
        }
    }

    // Implemented by the parent fragment to receive the dialog's events.
    interface Listener {
        fun onSourceSelected(dialog: DialogFragment, source: SourceType)
        fun onClearRequested(dialog: DialogFragment)
        fun onDismissed(dialog: DialogFragment)
        fun onCancelled(dialog: DialogFragment)
    }

    private fun notifyClearRequested() {
        (parentFragment as? Listener)?.onClearRequested(this)
    }

    private fun notifySourceChosen(source: SourceType) {
        (parentFragment as? Listener)?.onSourceSelected(this, source)
    }

    /**
     * Missing arguments or a missing key both give false, so the clear row stays hidden.
     */
    private fun hasRemoveOption() = arguments?.getBoolean(KEY_ADD_REMOVE, false) ?: false

    // The Drive option is offered only when requested and the Drive app is available.
    private fun canUseDrive(context: Context) =
        arguments?.getBoolean(KEY_ADD_DRIVE, false) ?: false &&
                context.packageManager.isPackageEnabled("com.google.android.apps.docs")

    /**
     * The platform follows a cancel with a dismiss, so a listener gets onCancelled and then
     * onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? Listener)?.onCancelled(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity())

        val binding = ImageSourceDialogBinding.inflate(LayoutInflater.from(requireContext()))
        binding.fromCamera.setDebouncedClickListener { notifySourceChosen(SourceType.CAMERA) }
        // The listener is set even when the row is later hidden, and a hidden row cannot be
        // clicked.
        binding.fromGoogleDrive.setDebouncedClickListener { notifySourceChosen(SourceType.DRIVE) }
        binding.fromStorage.setDebouncedClickListener { notifySourceChosen(SourceType.STORAGE) }

        binding.fromGoogleDrive.visibility = if (canUseDrive(binding.context)) View.VISIBLE else View.GONE

        binding.clearImage.visibility = if (hasRemoveOption()) View.VISIBLE else View.GONE
        // The listener is attached whatever the flag is, and the click only notifies the parent.
        binding.clearImage.setDebouncedClickListener { notifyClearRequested() }

        dialog.topRadius(0f)
        dialog.showMaterialBottomSheetDialog(null, binding.root)

        return dialog
    }

    /**
     * Runs on every dismissal, including after a cancel, so treat it as the end-of-dialog signal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? Listener)?.onDismissed(this)
    }
}
