package app.sync4

import app.common.Identifiable

/**
 * A stream item that is also Identifiable, with a non-null entityId.
 */
interface BoardEntry : StreamItem, Identifiable {
    override val entityId: String
}
