package app.settings

/**
 * Used for the initial load, so a failed load leaves the form unbuilt.
 */
internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Errors are ignored.
    }
}
