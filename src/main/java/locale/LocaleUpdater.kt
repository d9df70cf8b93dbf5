/*
 * Declares the locale-switching contract: apply the stored language, apply a given one, or reset
 * to the system via the "sys" code. It also holds a fixed list of supported language tags.
 */
package locale

import android.content.Context

interface LocaleUpdater {
    fun setLocale(context: Context): Context
    fun setNewLocale(context: Context, language: String): Context
    fun setSystemLocale(context: Context): Context {
        return setNewLocale(context, "sys")
    }
    val language: String
    fun supportedLanguageCodes(): Array<String> = supportedLanguages
    companion object {
        val supportedLanguages = arrayOf(
            "en", "nl-NL", "hi-IN", "pt-BR", "pt-PT", "th-TH", "ar", "fr",
            "it", "ru", "tr-TR", "es", "iw", "ja", "uk", "de", "zh-CN", "zh-TW", "ko-KR", "fa-IR"
        )
    }
}
