/*
 * Marker type combining SyncEntity and BoardEntry, with no members of its own.
 */
package contacts.tags

import app.sync4.BoardEntry
import app.sync4.SyncEntity

interface TagItem : SyncEntity, BoardEntry
