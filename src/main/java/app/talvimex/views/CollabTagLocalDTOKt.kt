/*
 * True when the column or the board item is marked deleted.
 */
package app.talvimex.views

import app.sync5.isDeleted

fun CollabTagLocalDTO.isDeleted(): Boolean =
    tag.syncStatus.isDeleted() || tagLink.syncStatus.isDeleted()
