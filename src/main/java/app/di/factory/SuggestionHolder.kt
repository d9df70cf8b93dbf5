package app.di.factory

import do_.c_2
import do_.d_2

import io.reactivex.Observable

/**
 * Each suggestion kind has its own relay, so job titles never appear on suggestedName.
 */
class SuggestionHolder : SuggestionSource {
    private val suggestedNameRelay: d_2<String> = c_2.s1()
    override val suggestedName: Observable<String> = suggestedNameRelay.hide()

    private val suggestedJobTitleRelay: d_2<String> = c_2.s1()
    private val suggestedJobTitle: Observable<String> = suggestedJobTitleRelay.hide()

    override fun suggestJobTitle(jobTitle: String) {
        suggestedJobTitleRelay.accept(jobTitle)
    }

    override fun suggestName(name: String) {
        suggestedNameRelay.accept(name)
    }
}
