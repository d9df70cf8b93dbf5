package app.velnetec

import io.reactivex.Completable

// Returns the receiver unchanged; the handler is not applied.
fun Completable.withHandler(handler: VelneTecHandler): Completable = this
