package permission.ui

interface ViewHost<T : ScreenView> {
    /**
     * Null while no view is attached; the require helpers throw instead.
     */
    val view: T?
}
