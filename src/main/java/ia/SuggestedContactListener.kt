/*
 * Callback for a tapped suggested-contact row; it gets the phone as plain text.
 */
package ia

interface SuggestedContactListener {
    fun onContactClicked(contact: SuggestionItem.Contact, formattedPhone: String)
}
