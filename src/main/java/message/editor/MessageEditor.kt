/*
 * Contract for reading the saved messages and for adding, removing, renaming or counting uses of
 * one message, matched by its text.
 */
package message.editor

import app.message.Message
import io.reactivex.Completable
import io.reactivex.Maybe

interface MessageEditor {

    fun getAllMessage(): Maybe<List<Message>>

    fun remove(msg: String): Completable

    fun increment(msg: String): Completable

    fun replace(msg: String, newMsg: String): Completable

    fun add(msg: String): Completable
}
