package app.sync.notes

import io.reactivex.Completable
import io.reactivex.Single
import mu.a_2
import mu.b_2
import mu.f_2
import mu.i_2
import mu.o_2
import mu.s_2

/**
 * The authorization value is a parameter of every call. Creation takes a list and returns a list
 * of per-note responses.
 */
interface PersonalNoteApi {
    @f_2("personal-notes")
    fun getPersonalNotes(@i_2("Authorization") authHeader: String): Single<List<PersonalNoteDC>>

    @o_2("personal-notes")
    fun createPersonalNotes(
        @i_2("Authorization") authHeader: String,
        @a_2 notes: List<PersonalNoteDC>
    ): Single<List<PersonalNoteRemoteResponseDTO>>

    @b_2("personal-notes/{id}")
    fun deletePersonalNote(@i_2("Authorization") authHeader: String,
                           @s_2("id") id: String): Completable
}
