package tabs

import app.results.ResultSelection

/**
 * The tabs a call screen shows and the one it opens on, as CallTabsSelector picks them.
 */
data class SearchResults(
    val tabs: List<ResultSelection>,
    val tab: ResultSelection
)
