/*
 * Abstracts where the selected language code is saved and read back.
 */
package locale

interface LanguageStore {
    fun setLanguage(language: String)
    fun getLanguage(): String?
}
