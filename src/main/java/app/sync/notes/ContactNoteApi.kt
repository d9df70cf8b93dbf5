package app.sync.notes

import ai.sync.calls.common.data.note.remote.NoteRemoteResponseDTO
import io.reactivex.Completable
import io.reactivex.Single
import mu.a_2
import mu.b_2
import mu.i_2
import mu.o_2
import mu.s_2

/**
 * Creation sends a list with a workspace id and returns one response per note. Deletion takes no
 * workspace id.
 */
interface ContactNoteApi {
    @o_2("notes")
    fun createNotes(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 notes: List<ContactNoteDC>
    ): Single<List<NoteRemoteResponseDTO>>

    @b_2("notes/{id}")
    fun deleteNote(@s_2("id") id: String,
                      @i_2("Authorization") authHeader: String): Completable

}
