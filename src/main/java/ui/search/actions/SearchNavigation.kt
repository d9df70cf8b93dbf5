package ui.search.actions

/** Where a search screen navigates to beyond its results; SearchFragmentActions is bound as it. */
interface SearchNavigation
