/*
 * Subclasses ContactListFragment unchanged, and SearchViewModelProvider takes it as its type
 * argument.
 */
package search

import app.search4.ContactListFragment

class SearchBase : ContactListFragment()
