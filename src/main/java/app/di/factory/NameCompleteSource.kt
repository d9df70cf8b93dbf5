package app.di.factory

import cq.u_2

import io.reactivex.Observable

/**
 * emitNameComplete pushes an event to every nameComplete subscriber.
 */
interface NameCompleteSource {
    val nameComplete: Observable<u_2>

    fun emitNameComplete()
}
