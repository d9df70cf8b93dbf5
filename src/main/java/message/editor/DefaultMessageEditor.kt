/*
 * Edits the stored message list by reading it whole from the repository, building a changed copy
 * and saving the full copy back. Each public operation chains that read into a save, so nothing is
 * written until the returned Completable is subscribed. If the read Maybe completes empty, the
 * operation completes without saving.
 */
package message.editor

import ai.sync.calls.aftercall.message.repository.MessageRepository
import app.message.Message
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe

class DefaultMessageEditor(private val messageRepository: MessageRepository) : MessageEditor {

    override fun getAllMessage(): Maybe<List<Message>> {
        return messageRepository.allMessages
    }

    private fun appendMessage(msg: String, list: List<Message>): CompletableSource {
        val list1 = list.toMutableList()
        // A new message starts with a use count of zero, and no duplicate check is made, so adding
        // existing text creates a second entry.
        list1 += Message(msg, 0)
        return messageRepository.save(list1)
    }

    private fun incrementMessageCount(msg: String, list: List<Message>): CompletableSource {
        val list1 = ArrayList<Message>(list.size)
        for (message in list) {
            var m = message
            // Every entry with matching text is bumped and order is kept; a count of 3 becomes 4.
            if (m.message == msg) {
                m = Message(msg, m.timeUse + 1)
            }
            list1 += m
        }
        return messageRepository.save(list1)
    }

    private fun removeMessagesFrom(msg: String, list: List<Message>): CompletableSource {
        // Drops all entries equal to msg; when none match, the unchanged list is still saved.
        val list1 = list.filter { it.message != msg }
        return messageRepository.save(list1)
    }

    private fun replaceMessagesIn(msg: String, newMsg: String, list: List<Message>): CompletableSource {
        val list1 =
            list.map {
                var m = it
                if (m.message == msg) {
                    // Only the text changes, so the renamed message keeps its use count.
                    m = Message(newMsg, m.timeUse)
                }
                m
            }
        return messageRepository.save(list1)
    }

    override fun remove(msg: String): Completable {
        return getAllMessage().flatMapCompletable { removeMessagesFrom(msg, it) }
    }

    override fun increment(msg: String): Completable {
        return getAllMessage().flatMapCompletable { incrementMessageCount(msg, it) }
    }

    override fun replace(msg: String, newMsg: String): Completable {
        return getAllMessage().flatMapCompletable { replaceMessagesIn(msg, newMsg, it) }
    }

    override fun add(msg: String): Completable {
        return getAllMessage().flatMapCompletable {
            appendMessage(msg, it)
        }
    }
}
