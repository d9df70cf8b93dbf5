/*
 * Video capture screen that uses request code 2 and sends each captured file to the relay passed
 * to its constructor.
 */
package media.capture

import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked
import io.reactivex.disposables.CompositeDisposable
import com.tbruyelle.rxpermissions2.RxPermissions

class VideoCapture(
    private val fragment: Fragment,
    private val rxPermissions: RxPermissions,
    private val disposable: CompositeDisposable,
    private val resultSource: Relay<FilePicked>
) : MediaCaptureBase(fragment, rxPermissions, disposable, resultSource) {

    /**
     * This must differ from PhotoCapture's 1, so each capture instance accepts only results for
     * its own request.
     */
    override val screenId: Int = 2

    override fun getResultSource(): Relay<FilePicked> = resultSource
}
