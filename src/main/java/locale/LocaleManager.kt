/*
 * Applies a language code to a Context and remembers it in LanguagePreferences. Both setters
 * funnel into updateLocale. It resolves the code to a Locale, with "sys" meaning the system's
 * current locale, and makes that Locale the JVM default. It then copies the context's
 * configuration with that locale and the current uiMode, and returns a new configuration context
 * on API 17+ or updates the given resources in place below that.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.Log
import java.util.Locale

class LocaleManager(context: Context) : LocaleUpdater {
    private val languageStore: LanguageStore = LanguagePreferences(context)

    override fun setLocale(context: Context): Context {
        log("setLocale")
        // Re-applies whatever language code is currently stored.
        return updateLocale(context, language)
    }

    override fun setNewLocale(context: Context, language: String): Context {
        log("setNewLocale: $language")
        return updateLocale(context, language)
    }

    override val language: String
        get() = languageStore.getLanguage() ?: "sys"

    private fun updateLocale(context: Context, language: String): Context {
        return try {
            log("updateLocaleResources: $language")
            // A blank code leaves the context untouched and is not stored.
            if (language.isBlank()) {
                return context
            }
            val configuration: Configuration = Resources.getSystem().configuration
            val locale: Locale = if (language == "sys") {
                configLocale(configuration) ?: Locale.getDefault()
            } else {
                parseLocale(language)
            }
            Locale.setDefault(locale)

            val res: Resources = context.resources
            val newConfig = Configuration(res.configuration)

            val uiModeForContext: Context = if (isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                newConfig.setLocale(locale)
                newConfig.setLayoutDirection(locale)
                // Copies uiMode from the context, falling back to the application context, so the
                // new configuration keeps the current night mode.
                val popDark = context.resources?.configuration?.uiMode
                    ?: context.applicationContext?.resources?.configuration?.uiMode
                if (popDark != null) newConfig.uiMode = popDark
                context.createConfigurationContext(newConfig)
            } else {
                @Suppress("DEPRECATION")
                newConfig.locale = locale
                newConfig.setLayoutDirection(locale)
                val popDark = context.resources?.configuration?.uiMode
                    ?: context.applicationContext?.resources?.configuration?.uiMode
                if (popDark != null) newConfig.uiMode = popDark
                @Suppress("DEPRECATION")
                res.updateConfiguration(newConfig, res.displayMetrics)
                context
            }
            // Reached only when every step above succeeded, so a code that fails is never stored;
            // on failure the original context is returned.
            languageStore.setLanguage(language)
            uiModeForContext
        } catch (e: Throwable) {
            Log.e("Error", "Error", e)
            context
        }
    }

    companion object {
        fun log(msg: String) {
            // Logging is turned off.
        }
    }
}
