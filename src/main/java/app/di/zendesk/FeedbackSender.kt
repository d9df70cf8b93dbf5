/*
 * Sends one piece of free-text feedback, taking the text as given.
 */
package app.di.zendesk

interface FeedbackSender {
    fun send(text: String)
}
