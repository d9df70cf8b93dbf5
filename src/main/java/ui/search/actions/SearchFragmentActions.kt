package ui.search.actions

import ai.sync.calls.search.base.SearchFragment

/**
 * Keeps the SearchFragment it was created for and adds no members beyond SearchNavigation.
 */
class SearchFragmentActions(
    private val fragment: SearchFragment
) : SearchNavigation {

}
