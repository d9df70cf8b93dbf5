package ai.sync.calls.aftercall.message.repository

import android.content.SharedPreferences
import app.message.Message
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The user's quick messages with their use counts, kept as one JSON list in the given preferences.
 */
class MessageRepository(private val preferences: SharedPreferences) {

    private val gson = Gson()

    /** The stored messages in their saved order; an empty list before anything is saved. */
    val allMessages: Maybe<List<Message>>
        get() = Maybe.fromCallable {
            preferences.getString(KEY_MESSAGES, null)
                ?.let { gson.fromJson<List<Message>>(it, object : TypeToken<List<Message>>() {}.type) }
                ?: emptyList()
        }

    /** Replaces the stored list with the given one. */
    fun save(messages: List<Message>): Completable =
        Completable.fromAction { preferences.edit().putString(KEY_MESSAGES, gson.toJson(messages)).apply() }

    private companion object {
        const val KEY_MESSAGES = "quick_messages"
    }
}
