package mapping

import app.collab.talvimex2.CollabTag
import app.talvimex.views.CollabTagLocalDTO
import app.sync5.toSyncStatus
import app.tags.sortOrderFromName

object ModelMapper {

   /**
    * Copies the view's tag fields one to one; only sortType is converted from its stored name.
    */
   fun map(source: CollabTagLocalDTO) = source.tag.let {
      CollabTag(
         uuid = it.uuid,
         nextUuid = it.nextUuid,
         title = it.title,
         color = it.color,
         sortType = sortOrderFromName(it.sortType),
         autoSave = it.isAutoSave,
         createdAt = it.createdAt,
         updatedAt = it.updatedAt,
         syncStatus = it.syncStatus.toSyncStatus()
      )
   }
}
