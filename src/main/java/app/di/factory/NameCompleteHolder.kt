package app.di.factory

import cq.u_2

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class NameCompleteHolder : NameCompleteSource {
    private val nameCompleteRelay: Relay<u_2> = PublishRelay.create()

    /**
     * Only the read side is exposed; events enter through emitNameComplete.
     */
    override val nameComplete: Observable<u_2> = nameCompleteRelay.hide()

    override fun emitNameComplete() {
        nameCompleteRelay.accept(u_2.a)
    }
}
