/*
 * Holds the visible tabs and the currently selected tab.
 */
package app.duringcall.tabs

data class DuringCallTabState(val tabs: List<TabType>, val selectedTab: TabType)
