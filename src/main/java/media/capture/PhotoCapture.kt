/*
 * Photo capture screen that uses request code 1 and sends each captured file to the relay passed
 * to its constructor.
 */
package media.capture

import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.Relay
import filepicker.FilePicked
import io.reactivex.disposables.CompositeDisposable
import com.tbruyelle.rxpermissions2.RxPermissions

class PhotoCapture(
    private val fragment: Fragment,
    private val rxPermissions: RxPermissions,
    private val disposable: CompositeDisposable,
    private val resultSource: Relay<FilePicked>
) : MediaCaptureBase(fragment, rxPermissions, disposable, resultSource) {

    /**
     * This must differ from VideoCapture's 2, so each capture instance accepts only results for
     * its own request.
     */
    override val screenId: Int = 1

    override fun getResultSource(): Relay<FilePicked> = resultSource
}
