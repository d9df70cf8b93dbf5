/*
 * Turns an activity result into picked-file events. Each subclass supplies its screenId, navigator
 * and pickedFiles relay. The shared onActivityResult matches the result against screenId, pulls
 * the URIs from the intent and wraps each one with the navigator before emitting.
 */
package attachment.picker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked
import ui.screen.StatefulScreen

abstract class AttachmentPicker(
    private val fragment: Fragment,
    private val source: Relay<List<FilePicked>>
) : StatefulScreen {

    // Receives the files picked from this source.
    abstract val pickedFiles: Relay<List<FilePicked>>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The result is claimed even when no URIs come back, so an empty selection returns true
        // without emitting.
        if (resultCode == Activity.RESULT_OK && requestCode == screenId && data != null) {
            val uris = extractUris(data)
            if (uris.isNotEmpty()) {
                pickedFiles.accept(uris.map { FilePicked(it, navigator) })
            }
            return true
        } else {
            return false
        }
    }
}
