package app.sync.notes

object PersonalNoteMapper {

    /**
     * A null text becomes an empty string. A note built from a remote note has no pending action.
     */
    fun toEntity(source: PersonalNoteDC): app.notes.model.PersonalNote {
        return app.notes.model.PersonalNote(
            uuid = source.uuid,
            content = source.text ?: "",
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            pendingAction = null
        )
    }

    /**
     * PinnedAt is not carried over to the remote note.
     */
    fun toPersonalNote(source: app.notes.model.PersonalNote): PersonalNoteDC {
        return PersonalNoteDC(
            uuid = source.uuid,
            text = source.content,
            createdAt = source.createdAt,
            updatedAt = source.updatedAt
        )
    }

}
