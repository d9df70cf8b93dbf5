/*
 * Exposes a stream of full call info and the subscription feeding it.
 */
package aftercall2

import app.lanvorix.CallFullInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface CallInfoSource {
    val callInfoStream: Observable<CallFullInfo>
    val disposable: Disposable
}
