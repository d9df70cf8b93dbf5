/*
 * Opens a system chooser for any file type and publishes each picked Uri through an Rx stream.
 * Callers subscribe to uriObservable and call launchFilePicker. The result arrives in
 * onActivityResult, which forwards only successful replies for this fragment's own request code.
 */
package app.evvato

import ai.sync.call.R
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CsvFilePickerFragment : Fragment() {

    private var savedMediaUri: Uri? = null
    /**
     * A BehaviorSubject replays the latest picked Uri to each new subscriber, so a subscriber that
     * attaches after the pick still receives it.
     */
    private val uriSubject = BehaviorSubject.create<Uri>()
    val uriObservable: Observable<Uri> = uriSubject

    fun launchFilePicker() {
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
        }
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.choose_file)), IMPORT_CSV_REQUEST_CODE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedMediaUri = savedInstanceState?.getParcelable(EXTRA_TEMP_MEDIA_URI)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks, other request codes and replies without data emit nothing.
        if (resultCode != RESULT_OK) return
        val uri = when (requestCode) {
            IMPORT_CSV_REQUEST_CODE -> data?.data
            else -> null
        }
        uri?.let { uriSubject.onNext(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_TEMP_MEDIA_URI, savedMediaUri)
    }

    companion object {
        private const val IMPORT_CSV_REQUEST_CODE = 21331
        private const val EXTRA_TEMP_MEDIA_URI = "extra_temp_media_uri"

        fun newInstance() = CsvFilePickerFragment()
    }

}
