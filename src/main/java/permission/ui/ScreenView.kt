package permission.ui

/**
 * A view that a screen (ViewHost) attaches; marker type for the views of permission screens.
 */
interface ScreenView
