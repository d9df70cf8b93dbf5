package app.network

/** The name under which the broadcast observers know [Broadcast]. */
typealias BroadcastResult = Broadcast
