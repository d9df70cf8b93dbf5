/*
 * Drives a floating overlay menu through its lifecycle: show checks the draw-overlay permission,
 * then builds a FloatingView once and marks it as showing, while dismiss hides it under rules set
 * by the intent and the collapsed state. Two listeners feed back from the view: one tracks whether
 * the menu is collapsed, the other closes it and runs the exit hook. The showing and collapsed
 * flags decide whether later show and dismiss calls act or return early. Subclasses react through
 * the four protected hooks.
 */
package floating

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import app.di4.DebugLogger
import position.PositionConfig
import sections.ExitListener
import sections.OverlayPermission
import window.WindowManagerWrapper

/**
 * A delegate for the display of a Floating menu.
 */
open class FloatingDelegate(open val context: Context) {

    /**
     * Assigned only in createFloatingView; other uses are reached only after showing becomes true,
     * which happens just before creation.
     */
    private lateinit var floatingView: FloatingView
    protected var showing = false
    /**
     * Starts true and is then kept in step by stateListener; dismiss resets it to false, so after
     * a re-show an intent-driven dismiss with the default flag fails until the view reports
     * collapsing or collapsed.
     */
    private var collapsed = true

    // To be implemented by subclasses
    protected open fun onFloatingViewShown(intent: Intent, floatingView: FloatingView): Unit = TODO()

    protected open fun onFloatingViewRemoved(): Unit = TODO()

    protected open fun onPermissionDenied(): Unit = TODO()

    protected open fun onExit(): Unit = TODO()

    /**
     * Close the floatingView and exit when the menu requests it
     */
    private val exitListener = object : ExitListener {
        override fun onExitRequested() {
            DebugLogger.instance.logInfo(
                "FloatingDelegate", "Menu exit requested. Exiting.")

            floatingView.close()
            onExit()
        }
    }

    private val stateListener = object : FloatingView.Listener {
        override fun onCollapsing() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onCollapsing")
            collapsed = true
        }

        override fun onCollapsed() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onCollapsed")
            collapsed = true
        }

        override fun onClosing() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onClosing")
            collapsed = false
        }

        override fun onExpanded() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onExpanded")
            collapsed = false
        }

        override fun onExpanding() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onExpanding")
            collapsed = false
        }

        override fun onClosed() {
            DebugLogger.instance.logInfo("FloatingDelegate", "onClosed")
            floatingView.close()
            collapsed = false
        }
    }

    /**
     * Create the FloatingView and make it visible
     */
    private fun createFloatingView(intent: Intent) {
        // Use the correct Theme for the Floating menu
        context.setTheme(R.style.AppTheme)

        // Create FloatingView, set its position and make it visible
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Listeners are attached before show() so that state callbacks fired while showing reach
        // them; the subclass hook runs only once the view is visible.
        floatingView = FloatingView.create(context, WindowManagerWrapper(wm), PositionConfig.Fixed(1, 0.5f))
        floatingView.setOnExitListener(exitListener)
        floatingView.addListener(stateListener)
        floatingView.show()

        onFloatingViewShown(intent, floatingView)
    }

    /**
     * Returns false only when the overlay permission is missing; a repeat call while already
     * showing returns true without building a second view.
     */
    open fun show(intent: Intent): Boolean {
        // Check the overlay permission on every show request
        val hasOverlayPermission = OverlayPermission.check(context.applicationContext)
        if (!hasOverlayPermission) {
            DebugLogger.instance.logNotice(
                "FloatingDelegate",
                "Cannot display a Floating menu in a Window without the draw overlay permission."
            )
            onPermissionDenied()
            return false
        }

        if (showing.not()) {
            DebugLogger.instance.logInfo(
                "FloatingDelegate",
                "onStartCommand() - showing Floating menu."
            )
            showing = true

            createFloatingView(intent)
        }

        return showing
    }

    /**
     * Returns true only when the menu was showing and, for an intent whose
     * EXTRA_REQUEST_DISMISS_ONLY_IF_COLLAPSED extra is absent or true, also collapsed; an intent
     * without extras throws. Example: showing and expanded with the default flag gives false,
     * while the same with the flag false hides the menu and gives true.
     */
    open fun dismiss(intent: Intent? = null): Boolean {
        DebugLogger.instance.logInfo("FloatingDelegate", "onDismiss")
        if ((intent != null)) {
            val extras = intent.extras
                ?: throw IllegalStateException("Couldn't show contact info without phone number")

            val insistOnCollapsedState = extras.getBoolean("EXTRA_REQUEST_DISMISS_ONLY_IF_COLLAPSED", true)

            if (insistOnCollapsedState) {
                if (showing && collapsed) {
                    // can only dismiss if collapsed!
                } else {
                    return false
                }
            } else {
                if (showing) {
                    // can always call close()
                } else {
                    return false
                }
            }
        } else if (!showing) {
            return false
        }

        if (showing) {
            // Hide the Floating menu
            floatingView.hide()
            onFloatingViewRemoved()
            showing = false
        }

        collapsed = false
        return true
    }

    companion object
}
