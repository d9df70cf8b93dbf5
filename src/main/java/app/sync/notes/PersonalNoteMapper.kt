package app.sync.notes

object PersonalNoteMapper {

    /**
     * A null text becomes an empty string. PinnedAt is always null on entities built from remote
     * notes.
     */
    fun toEntity(source: PersonalNoteDC): app.notes.model.PersonalNote {
        return app.notes.model.PersonalNote(
            uuid = source.uuid,
            content = source.text ?: "",
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            pinnedAt = null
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
