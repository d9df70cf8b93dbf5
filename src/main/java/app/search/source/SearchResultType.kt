/*
 * Kinds of search result: contacts, recent calls and recent messages.
 */
package app.search.source

enum class SearchResultType { CONTACT, RECENT_CALL, RECENT_MESSAGE }
