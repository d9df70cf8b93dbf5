package app.talvimex.views

import app.syncstate.isDeleted

/**
 * True when either the column or the item link is marked deleted.
 */
fun CollabTagLocalDTO.isDeleted(): Boolean =
    tag.status.isDeleted() || tagLink.status.isDeleted()
