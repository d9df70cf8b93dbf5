package app.velnetec

import io.reactivex.b_2

// Returns the receiver unchanged; the handler is not applied.
fun b_2.withHandler(handler: VelneTecHandler): b_2 = this
