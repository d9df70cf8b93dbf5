package app.sync4

import app.common.Identifiable

/**
 * A stream item that is also Identifiable: entityId names the entry's successor, null for none.
 */
interface BoardEntry : StreamItem, Identifiable {
    override val entityId: String?
}
