package mapping

import app.collab.talvimex2.CollabTag
import app.talvimex.views.CollabTagLocalDTO
import app.sync5.toSyncStatus
import app.tags.sortOrderFromName

object ModelMapper {

   /**
    * Copies the view's column fields one to one; sortType is converted from its stored name.
    */
   fun map(source: CollabTagLocalDTO) = source.tag.let {
      CollabTag(
         uuid = it.uuid,
         nextUuid = it.nextUuid,
         title = it.title,
         color = it.color,
         autoSave = it.isAutoSave,
         sortType = sortOrderFromName(it.sortType),
         createdAt = it.createdAt,
         updatedAt = it.updatedAt,
         syncStatus = it.syncStatus.toSyncStatus()
      )
   }
}
