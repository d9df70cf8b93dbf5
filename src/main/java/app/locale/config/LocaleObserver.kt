package app.locale.config

import android.content.Context
import android.content.res.Configuration
import app.account2.currentLocale
import app.account2.locale
import java.util.Locale

/**
 * A [ConfigurationObserver] that specifically monitors changes to the device's locale.
 *
 * This class extends [ConfigurationObserver] to provide a way to observe and emit changes to the
 * system's locale. It uses a context to read the current locale.
 *
 */
class LocaleObserver(private val context: Context) : ConfigurationObserver<Locale>() {

    /**
     * Provides the locale associated with a given configuration.
     *
     * This method is called when a new configuration needs to be processed. It determines the
     * [Locale] of the configuration.
     */
    override fun valueFor(newConfig: Configuration): Locale = newConfig.currentLocale

    /**
     * Provides the current locale of the device based on the context.
     *
     * This method is called when the initial locale is needed.
     *
     * @see locale
     */
    override fun currentValue(): Locale = context.locale()

}
