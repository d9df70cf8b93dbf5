package app.locale

import java.util.Locale

/** The locale of a language code such as "en" or "pt-BR" (or "pt_BR"). */
fun String.toLocale(): Locale = Locale.forLanguageTag(replace('_', '-'))
