/*
 * Declares a class that only extends ContactListFragment and adds no members.
 */
package ui.search

import app.search4.ContactListFragment

class ContactSearchViewModel() : ContactListFragment()
