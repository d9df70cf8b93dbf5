/*
 * Handles switching a tag's auto-save setting from a fragment. Turning it on asks for
 * confirmation. If no contacts account is chosen yet, the request is stored, the account picker is
 * launched, and onActivityResult finishes the request once an account comes back. A pending
 * request survives recreation only if the host calls saveState and later restoreState with that
 * bundle. The AutoSaveView receives the picked account and performs the actual apply.
 */
package tag.autosave

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.account2.AccountPickerHelper
import app.contacts.device.AutoSaveConfirmationDialog
import app.contacts.device.ExportAccountDialog
import app.tags.Tag
import app.tags.TagEntity

/**
 * Handles the auto-save tag toggle that requires account selection.
 * Keeps a pending request until an account has been picked, and can restore it from saved state.
 */
class AutoSaveTagHandler(
    val fragment: Fragment,
    val viewModel: AutoSaveView
) {
    /**
     * Non-null only between launching the picker and handling its result.
     */
    private var pendingRequest: AutoSaveRequest? = null

    data class AutoSaveRequest(
        val tag: Tag,
        val autoSave: Boolean
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them: the tag first, then the flag as an
         * int.
         */
        constructor(parcel: Parcel) : this(
            tag = parcel.readParcelable(AutoSaveRequest::class.java.classLoader)!!,
            autoSave = parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(tag, flags)
            parcel.writeInt(if (autoSave) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AutoSaveRequest> {
                override fun createFromParcel(parcel: Parcel) = AutoSaveRequest(parcel)
                override fun newArray(size: Int) = arrayOfNulls<AutoSaveRequest>(size)
            }
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle or missing key leaves no pending request.
        pendingRequest = savedInstanceState?.getParcelable<Parcelable>(KEY_AUTO_SAVE) as? AutoSaveRequest
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_AUTO_SAVE, pendingRequest)
    }

    /**
     * Returns true if this handler consumed the result.
     * onShowSelector is invoked once an account has been selected.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onShowSelector: () -> Unit): Boolean {
        // Cancelled results are reported as not consumed, even for picker requests, and any
        // pending request is kept.
        if (resultCode != Activity.RESULT_OK) return false
        when {
            AccountPickerHelper.isAccountPickerRequest(requestCode) -> {
                // A result without a parseable account counts as consumed but keeps the pending
                // request.
                val account = AccountPickerHelper.parseAccountResult(data) ?: return true
                onShowSelector()
                viewModel.selectedTag = account
                ExportAccountDialog.showDialog(fragment.requireActivity(), account)

                pendingRequest?.let {
                    viewModel.applyAutoSave(it.tag, it.autoSave)
                }
                // Cleared after applying so a later picker result cannot replay the same toggle.
                pendingRequest = null
                return true
            }
            else -> return false
        }
    }

    fun handleAutoSaveToggle(tag: TagEntity) {
        // The new state is the inverse of the tag's current flag; turning auto-save off skips
        // confirmation.
        val autoSave = tag.autoSave.not()
        if (autoSave) {
            AutoSaveConfirmationDialog.showConfirmation(fragment.requireActivity()) { allow ->
                if (allow) {
                    // With an account already selected the change applies at once; otherwise it
                    // waits for the picker. Declining the dialog does nothing.
                    if (viewModel.selectedTag != null) {
                        viewModel.applyAutoSave(tag, autoSave)
                    } else if (autoSave) {
                        pendingRequest = AutoSaveRequest(tag, autoSave)
                        AccountPickerHelper.launchFromFragment(fragment)
                    } else {
                        viewModel.applyAutoSave(tag, autoSave)
                    }
                }
            }
        } else {
            viewModel.applyAutoSave(tag, autoSave)
        }
    }

    companion object {
        private const val KEY_AUTO_SAVE = "key-auto-save"
    }
}
