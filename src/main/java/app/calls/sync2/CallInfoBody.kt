package app.calls.sync2

/** The name under which the call mappers and the call sync know [CallInfoBodyDC]. */
typealias CallInfoBody = CallInfoBodyDC
