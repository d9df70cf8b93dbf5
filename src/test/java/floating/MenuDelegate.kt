/*
 * Subclass of FloatingDelegate whose overridden hooks set public flags or keep the shown view, so
 * tests can read what the delegate did.
 */
package floating

import android.content.Context
import android.content.Intent
import duringcall2.ContactInfoMenuFactory

/**
 * A FloatingDelegate that shows the during-call menu and records its hooks.
 */
class MenuDelegate(context: Context) : FloatingDelegate(context) {
    var view: FloatingView? = null
    var denied = false
    var removed = false
    var exited = false

    override fun onFloatingViewShown(intent: Intent, floatingView: FloatingView) {
        // The menu is attached before the view is stored, so tests never see a view without it.
        floatingView.menu = ContactInfoMenuFactory.createMenu(floatingView.context)
        view = floatingView
    }

    override fun onFloatingViewRemoved() {
        removed = true
    }

    override fun onPermissionDenied() {
        denied = true
    }

    override fun onExit() {
        exited = true
    }
}
