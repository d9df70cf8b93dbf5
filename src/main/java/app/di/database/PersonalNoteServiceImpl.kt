/*
 * Keeps personal notes in the DAO with a pending action string on each record: "create" for new
 * notes, "update" after edits and "remove" for deletions. Records marked "remove" are hidden from
 * the observed list. Every record is converted to the model through PersonalNoteMapper.
 */
package app.di.database

import app.notes.model.PersonalNote
import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import app.contactnote.PersonalNoteDao
import app.note.mapper.PersonalNoteMapper
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.security.InvalidParameterException
import java.util.UUID

class PersonalNoteServiceImpl(
    private val noteDao: PersonalNoteDao,
): PersonalNoteService {
    override fun observePersonalNotes(): Observable<List<PersonalNote>> {
        return noteDao.observeAll()
            .map {
                // Records marked "remove" stay stored, so they are dropped here before mapping.
                it.filter { note -> note.pendingAction != "remove" }
            }
            .map { it.map { entity -> PersonalNoteMapper.fromDTO(entity) } }
    }

    override fun deletePersonalNote(noteId: String): Completable {
        return noteDao.getByUuid(noteId).flatMapCompletable { noteDto ->
            Completable.fromAction {
                // A note still marked "create" is deleted outright. Any other note is marked for
                // removal and stays hidden from observePersonalNotes.
                if (noteDto.pendingAction != "create") {
                    noteDao.markForRemoval(noteId)
                } else {
                    noteDao.deleteByUuid(noteId)
                }
            }
        }
    }

    override fun updatePersonalNote(id: String, content: String?): Completable {
        return noteDao.getByUuid(id).flatMapCompletable { noteDto ->
            when (noteDto.pendingAction) {
                "create", "remove" -> {
                    noteDao.updateNote(
                        noteDto.uuid,
                        content ?: "",
                        noteDto.pendingAction,
                        currentTimeMillis()
                    )
                }

                else -> {
                    noteDao.updateNote(
                        noteDto.uuid,
                        content ?: "",
                        "update",
                        currentTimeMillis()
                    )
                }
            }
        }
    }

    override fun addPersonalNote(content: String): Single<PersonalNote> {
        return when {
            // Blank content fails with InvalidParameterException before any insert.
            content.isBlank() -> Single.error(InvalidParameterException("Empty content"))
            else -> {
                val now = currentTimeMillis()
                val noteUuid = UUID.randomUUID().toString()
                val noteDto = PersonalNoteDTO(
                    noteUuid,
                    content,
                    0,
                    now,
                    now,
                    "create",
                )

                // Emits the inserted DTO after the insert completes, mapped to the model.
                return noteDao.insertReactive(noteDto).toSingleDefault(noteDto).map { PersonalNoteMapper.fromDTO(it) }
            }
        }
    }

    override fun getPersonalNote(uuid: String): Single<PersonalNote> {
        return noteDao.getByUuid(uuid).map { PersonalNoteMapper.fromDTO(it) }
    }
}
