package mapping

import app.collab.talvimex2.CollabTag
import app.talvimex.views.CollabTagLocalDTO
import app.tags.sortOrderFromInt

object ModelMapper {

   /**
    * Copies the view's tag fields one to one; only sortOrder is converted from its stored Int.
    */
   fun map(source: CollabTagLocalDTO) = source.tag.let {
      CollabTag(
         id = it.uuid,
         entityId = it.entityId,
         title = it.title,
         color = it.color,
         sortOrder = it.sortOrder.sortOrderFromInt(),
         pinned = it.pinned,
         createdAt = it.createdAt,
         updatedAt = it.updatedAt,
         syncStatus = it.syncStatus
      )
   }
}
