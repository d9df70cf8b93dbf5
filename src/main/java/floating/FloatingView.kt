package floating

import ai.sync.calls.duringcall.floatingview.view.TabSelectorView
import ai.sync.calls.duringcall.floatingview.view.state.FloatingViewStateCollapsed
import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.calls2.FloatingViewState
import position.PositionConfig
import sections.ExitListener
import sections.SectionManager
import window.WindowManagerWrapper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The view that the during-call screen adds to the WindowManager, over other apps. Collapsed, the
 * menu's tab floats docked to a side of the screen and can be dragged (see
 * FloatingViewStateCollapsed); a tap expands it to the whole screen with the menu's content under
 * a tab selector. Closing takes it out of the window. Listeners hear every change of state.
 */
@SuppressLint("ViewConstructor")
class FloatingView private constructor(
    context: Context,
    private val windowManager: WindowManagerWrapper,
    position: PositionConfig,
) : FrameLayout(context) {

    interface Listener {
        fun onExpanding() {}
        fun onExpanded() {}
        fun onCollapsing() {}
        fun onCollapsed() {}
        fun onClosing() {}
        fun onClosed() {}
    }

    /**
     * The expanded screen: the tabs row over the menu's content.
     */
    class Screen(context: Context) : LinearLayout(context) {
        val tabs = Tabs(context)
        val content = FrameLayout(context)

        init {
            orientation = VERTICAL
            addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    class Tabs(context: Context) : FrameLayout(context) {
        val tabSelectorView = TabSelectorView(context)

        init {
            val height = (4 * resources.displayMetrics.density).toInt()
            addView(tabSelectorView, LayoutParams(LayoutParams.MATCH_PARENT, height))
        }
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var exitListener: ExitListener? = null
    private var interceptBackPress = true
    private var backHandler: (() -> Boolean)? = null
    private var state = FloatingViewState.CLOSED

    /** Holds the tab of the menu's first section while collapsed. */
    private val tabHolder = FrameLayout(context)

    val collapsed = FloatingViewStateCollapsed(this)

    /** The side and height where the collapsed tab docks; it follows the user's drags. */
    var collapsedDock: PositionConfig? = position
        private set

    var screen: Screen? = null
        private set

    internal var collapsedX = 0
        private set
    internal var collapsedY = 0
        private set

    /**
     * The menu shown: its first section's tab while collapsed, that section's content expanded.
     */
    var menu: SectionManager? = null
        set(value) {
            field = value
            tabHolder.removeAllViews()
            screen?.let { it.content.removeAllViews(); removeView(it) }
            screen = null
            val section = value?.getSection(0) ?: return
            tabHolder.addView(section.tabView)
            val newScreen = Screen(context)
            newScreen.content.addView(
                section.content.getView(),
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
            newScreen.visibility = if (state == FloatingViewState.EXPANDED) VISIBLE else GONE
            addView(newScreen, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            screen = newScreen
        }

    val floatingMenu: SectionManager?
        get() = menu

    init {
        tabHolder.setOnTouchListener(collapsed)
        addView(tabHolder, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * A listener told of every change of state.
     */
    fun addListener(onChange: () -> Unit) {
        addListener(object : Listener {
            override fun onExpanding() = onChange()
            override fun onExpanded() = onChange()
            override fun onCollapsing() = onChange()
            override fun onCollapsed() = onChange()
            override fun onClosing() = onChange()
            override fun onClosed() = onChange()
        })
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun setOnExitListener(listener: ExitListener?) {
        exitListener = listener
    }

    /**
     * A click on the expanded screen outside the content's own clickable views.
     */
    fun setOnScreenClickedListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }

    /**
     * Whether a back key press goes first to the handler of setBackToFirstPage.
     */
    fun setInterceptBackPressEvent(intercept: Boolean) {
        interceptBackPress = intercept
    }

    /**
     * The back key's handler; it returns true when it used the press (e.g. went back a page).
     */
    fun setBackToFirstPage(handler: () -> Boolean) {
        backHandler = handler
    }

    /**
     * Takes the handler off the back key, which then only collapses the view.
     */
    fun lockBackPress(handler: () -> Boolean) {
        if (backHandler === handler) backHandler = null
    }

    fun canDock(): Boolean = state == FloatingViewState.COLLAPSED

    /**
     * Adds the view to its window, collapsed at its dock.
     */
    fun show() {
        if (state != FloatingViewState.CLOSED) return
        val dock = collapsedDock
        placeCollapsedAtDock(dock?.side != PositionConfig.Side.RIGHT, dock?.verticalFraction ?: 0.5f)
        collapse()
    }

    fun expand() {
        if (state == FloatingViewState.EXPANDED || state == FloatingViewState.CLOSED) return
        notify(Listener::onExpanding)
        collapsed.onOpen()
        tabHolder.visibility = GONE
        screen?.visibility = VISIBLE
        windowManager.place(this, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        state = FloatingViewState.EXPANDED
        menu?.getSection(0)?.content?.onShown()
        notify(Listener::onExpanded)
    }

    fun collapse() {
        if (!windowManager.isAdded(this) || state == FloatingViewState.COLLAPSED) return
        notify(Listener::onCollapsing)
        val wasExpanded = state == FloatingViewState.EXPANDED
        screen?.visibility = GONE
        tabHolder.visibility = VISIBLE
        placeCollapsed()
        state = FloatingViewState.COLLAPSED
        if (wasExpanded) menu?.getSection(0)?.content?.onHidden()
        notify(Listener::onCollapsed)
    }

    fun minimize() = collapse()

    /**
     * Takes the view out of its window; listeners hear onClosing, then onClosed.
     */
    fun close() {
        if (state == FloatingViewState.CLOSED) return
        notify(Listener::onClosing)
        windowManager.removeView(this)
        state = FloatingViewState.CLOSED
        notify(Listener::onClosed)
    }

    fun hide() = close()

    fun dismiss() = close()

    /**
     * Takes the view out of its window at once, telling no listener (a view that failed to set up).
     */
    fun remove() {
        windowManager.removeView(this)
        state = FloatingViewState.CLOSED
        listeners.clear()
    }

    internal fun requestExit() {
        exitListener?.onExitRequested()
    }

    internal fun moveCollapsedTo(x: Int, y: Int) {
        collapsedX = x
        collapsedY = y
        placeCollapsed()
    }

    internal fun dock(left: Boolean, verticalFraction: Float) {
        collapsedDock = PositionConfig.Fixed(if (left) 0 else 1, verticalFraction.coerceIn(0f, 1f))
        placeCollapsedAtDock(left, verticalFraction.coerceIn(0f, 1f))
    }

    private fun placeCollapsedAtDock(left: Boolean, verticalFraction: Float) {
        val metrics = resources.displayMetrics
        tabHolder.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        collapsedX = if (left) 0 else metrics.widthPixels - tabHolder.measuredWidth
        collapsedY = (metrics.heightPixels * verticalFraction).toInt() - tabHolder.measuredHeight / 2
        placeCollapsed()
    }

    private fun placeCollapsed() {
        windowManager.place(
            this, collapsedX, collapsedY,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false
        )
    }

    private fun notify(event: (Listener) -> Unit) {
        listeners.forEach(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && state == FloatingViewState.EXPANDED) {
            if (event.action == KeyEvent.ACTION_UP) {
                val used = interceptBackPress && backHandler?.invoke() == true
                if (!used) collapse()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        fun create(context: Context, windowManager: WindowManagerWrapper, position: PositionConfig): FloatingView =
            FloatingView(context, windowManager, position)
    }
}
