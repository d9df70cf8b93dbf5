/*
 * Callback receiving a ResultSelection when a tab is selected.
 */
package app.di.viewmodel

import app.results.ResultSelection

interface TabListener {
    fun onTabSelected(selection: ResultSelection)
}
