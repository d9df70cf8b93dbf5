package app.di.factory

import cq.u_2

import do_.c_2
import do_.d_2

import io.reactivex.Observable

class NameCompleteHolder : NameCompleteSource {
    private val nameCompleteRelay: d_2<u_2> = c_2.s1()

    /**
     * Only the read side is exposed; events enter through emitNameComplete.
     */
    override val nameComplete: Observable<u_2> = nameCompleteRelay.hide()

    override fun emitNameComplete() {
        nameCompleteRelay.accept(u_2.a)
    }
}
