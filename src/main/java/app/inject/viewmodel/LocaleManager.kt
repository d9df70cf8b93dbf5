/*
 * Keeps the app's language in line with the user's language setting, and can hand back to the
 * system locale. changeLanguageIfNeeded compares the setting with the language stored in the
 * shared locale helper and with the activity's current locale. It applies the setting through the
 * helper, then recreates the activity, or restarts the whole app when text direction flips between
 * left-to-right and right-to-left. resetLocale reports whether the system and app locales differ
 * in direction before switching the helper to the system locale. Both return true only when a
 * direction change is involved, and they log exceptions and return false.
 */
package app.inject.viewmodel

import ai.sync.calls.App
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import accountsettings2.AccountSettingsView
import app.account2.logException
import app.context.di.UserStorage
import app.context.di.isProfileComplete
import app.logging.Logger
import app.util.nullIfBlank
import locale.contextLocale
import locale.currentLocale
import locale.parseLocale

class LocaleManager(
    private val context: Context,
    private val userSettings: UserStorage,
    private val userSettingsRepository: AccountSettingsView
) {
    /**
     * Returns true only when it restarted the app for a direction change; a plain recreate, no
     * change, an incomplete profile or an exception all give false.
     */
    fun changeLanguageIfNeeded(activity: Activity): Boolean {
        return try {
            if (userSettings.isProfileComplete().not()) {
                return false
            }

            Logger.Default.logInfo(
                TAG,
                "changeLanguageIfNeed: this locale: ${contextLocale(activity).language}"
            )

            var isLayoutDirectionChanged = false
            val mainLocale = contextLocale(activity)
            val activityLocaleLanguage = mainLocale.language
            val mainLocaleLayoutDirection = TextUtils.getLayoutDirectionFromLocale(mainLocale)

            val userLanguage = userSettingsRepository.language
            val localeHelper = App.locale().localeHelper
            val setLocaleLanguage = localeHelper.language
            val setLocaleLayoutDirection = TextUtils.getLayoutDirectionFromLocale(setLocaleLanguage.parseLocale())

            Logger.Default.logInfo(TAG, "changeLanguageIfNeed: $userLanguage <- $setLocaleLanguage")
            // First check: a non-blank setting differs from the helper's stored language. For
            // example, setting "ar" against stored "en" has a different direction, so the app
            // restarts and true is returned; "fr" against "en" only recreates the activity and
            // returns false.
            if (userLanguage.isBlank().not() && setLocaleLanguage.isBlank().not()) {
                if (userLanguage != setLocaleLanguage) {
                    // if user language setting was changed in settings
                    localeHelper.setNewLocale(activity, userLanguage)
                    Logger.Default.logInfo(TAG, "changeLanguageIfNeed: settings: recreate")

                    val userLocale = userLanguage.parseLocale()
                    val userLocaleLayoutDirection = TextUtils.getLayoutDirectionFromLocale(userLocale)
                    if (userLocaleLayoutDirection != setLocaleLayoutDirection) {
                        isLayoutDirectionChanged = true
                        App.restartApp(activity, 0L)
                    } else {
                        activity.recreate()
                    }
                    return isLayoutDirectionChanged
                }
            }

            // The second check runs when the stored language matched or was blank, and compares
            // against the activity's actual locale instead.
            if (userLanguage.isBlank() || activityLocaleLanguage.isBlank()) {
                return false
            }

            // Only the language part of the parsed setting is compared with the activity's
            // language.
            val parsedUserSettingsLanguage = userLanguage.parseLocale().language

            if (parsedUserSettingsLanguage != activityLocaleLanguage) {
                Logger.Default.logInfo(TAG, "changeLanguageIfNeed: main: recreate")
                localeHelper.setNewLocale(activity, userLanguage)

                // if user switches to a language with a different layout direction (ltr to rtl)
                val userLocale = userLanguage.parseLocale()
                val userLocaleLayoutDirection = TextUtils.getLayoutDirectionFromLocale(userLocale)
                // Direction is compared with the activity locale's direction here, not with the
                // helper's stored one.
                if (userLocaleLayoutDirection != mainLocaleLayoutDirection) {
                    isLayoutDirectionChanged = true
                    App.restartApp(activity, 0L)
                } else {
                    activity.recreate()
                }

                return isLayoutDirectionChanged
            }
            return isLayoutDirectionChanged
        } catch (e: Exception) {
            logException(e)
            false
        }
    }

    fun resetLocale(): Boolean {
        // Runs before setSystemLocale so the comparison reads the language the helper held before
        // the reset.
        val isLayoutDirectionChanged = restoreSystemLocaleIfNeeded()

        App.locale().localeHelper.setSystemLocale(context.applicationContext)

        return isLayoutDirectionChanged
    }

    /**
     * Only compares directions and changes nothing; returns false when either language is missing
     * or blank, or when an exception occurs.
     */
    private fun restoreSystemLocaleIfNeeded(): Boolean {
        return try {
            val currentSystemLocale = nullIfBlank(currentLocale()?.language) ?: return false
            Logger.Default.logInfo(TAG,
                "restoreSystemLocaleIfNeed: systemLocaleLanguage =$currentSystemLocale")
            val systemLocaleLayoutDirection = TextUtils.getLayoutDirectionFromLocale(currentSystemLocale.parseLocale())

            val currentAppLocale = nullIfBlank(App.locale().localeHelper.language) ?: return false
            val isLayoutDirectionChanged = systemLocaleLayoutDirection != TextUtils.getLayoutDirectionFromLocale(currentAppLocale.parseLocale())
            if (isLayoutDirectionChanged) {
                Logger.Default.logInfo(TAG,
                    "restoreSystemLocaleIfNeed: isLayoutDirectionChanged = true")
            }

            isLayoutDirectionChanged
        } catch (e: Exception) {
            logException(e)
            false
        }
    }


    companion object {

        private const val TAG = "Locale"
    }
}
