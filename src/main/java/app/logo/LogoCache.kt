package app.logo

/** The logos kept on this device, dropped together. */
interface LogoCache {
    fun clear()
}
