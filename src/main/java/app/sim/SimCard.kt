package app.sim

/** The name under which the SIM pickers and the call log know [SimCardInfo]. */
typealias SimCard = SimCardInfo
