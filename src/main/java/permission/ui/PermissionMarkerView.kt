package permission.ui

/**
 * Marker interface for screen views
 */
interface PermissionMarkerView : ScreenView
