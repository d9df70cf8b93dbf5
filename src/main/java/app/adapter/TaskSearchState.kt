/*
 * An empty ContactListFragment subclass, used as SearchFragmentModule's type argument.
 */
package app.adapter

import app.search4.ContactListFragment

internal class TaskSearchState : ContactListFragment()
