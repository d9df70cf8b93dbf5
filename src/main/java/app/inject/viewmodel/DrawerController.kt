/*
 * Opens the navigation drawer of a MainActivity by looking up its drawer layout and navigation
 * view.
 */
package app.inject.viewmodel

import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerController(private val activity: MainActivity) {

    fun openDrawer2() {
        val drawerLayout = activity.findViewById<View>(R.id.drawer) as DrawerLayout
        val navigationView = activity.findViewById<View>(R.id.nav_view)
        // Throws if either view is missing from the activity.
        drawerLayout.openDrawer(navigationView!!)
    }
}
