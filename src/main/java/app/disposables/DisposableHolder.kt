/*
 * Holds one shared RxJava CompositeDisposable for collecting subscriptions.
 */
package app.disposables

import io.reactivex.disposables.CompositeDisposable

class DisposableHolder {

    val disposables = CompositeDisposable()
}
