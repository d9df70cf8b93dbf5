/*
 * Exposes change notifications for the call log content URI as an Observable.
 */
package app.network

import android.content.Context
import android.provider.CallLog
import io.reactivex.Observable

object CallLogObserver {

    fun observeCallLog(context: Context): Observable<Unit> = ContentObservable.observeUri(context, CallLog.Calls.CONTENT_URI)

}
