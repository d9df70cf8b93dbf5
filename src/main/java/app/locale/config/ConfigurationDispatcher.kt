package app.locale.config

import android.content.res.Configuration

/**
 * A dispatcher for [Configuration] changes.
 *
 * Forwards each configuration change to the locale observer and the layout direction observer
 * by calling their [ConfigurationObserver.emit] method.
 */
class ConfigurationDispatcher (
    private val localeChangedObserver: LocaleObserver,
    private val layoutDirectionObserver: LayoutDirectionObserver) {

    /**
     * Dispatches a configuration change to both observers.
     *
     * This method should be called whenever the application's configuration changes. It calls
     * the `emit` method of each observer, passing the new configuration.
     *
     * @param newConfig The new [Configuration] experienced by the application.
     */
    fun dispatch(newConfig: Configuration) {
        // Locale goes first, so a subscriber to both sees the new locale before the new direction.
        // If this emit throws, the layout direction observer gets nothing.
        localeChangedObserver.emit(newConfig)
        layoutDirectionObserver.emit(newConfig)
    }

}
