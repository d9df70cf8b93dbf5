package message.editor

import app.message.Message
import io.reactivex.Completable
import io.reactivex.l_2

/**
 * Edits address messages by their text, not by position or id.
 */
interface MessageEditor {

    fun getAllMessage(): l_2<List<Message>>

    fun remove(msg: String): Completable

    fun increment(msg: String): Completable

    fun replace(msg: String, newMsg: String): Completable

    fun add(msg: String): Completable
}
