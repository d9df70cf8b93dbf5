package app.aftercall

import app.di.viewmodel.ViewBoundFragmentScreen

/**
 * Pages of a pager, one a screen controller, in the given order; each page is the controller's
 * view.
 */
class BoardColumn(private val screens: List<ViewBoundFragmentScreen<*>>) : ViewPagesAdapter() {

    override fun getCount(): Int = screens.size

    override fun pageView(position: Int) = screens[position].createView()
}
