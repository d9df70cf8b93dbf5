/*
 * Carries suggestions as hot event streams: each suggest call pushes its string through a
 * PublishRelay to whoever is subscribed right then.
 */
package app.di.factory

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

class SuggestionHolder : SuggestionSource {
    private val suggestedNameRelay: Relay<String> = PublishRelay.create()
    /**
     * hide() exposes only the Observable side, so subscribers cannot push values or cast it back
     * to the relay.
     */
    override val suggestedName: Observable<String> = suggestedNameRelay.hide()

    private val suggestedJobTitleRelay: Relay<String> = PublishRelay.create()
    private val suggestedJobTitle: Observable<String> = suggestedJobTitleRelay.hide()

    override fun suggestJobTitle(jobTitle: String) {
        suggestedJobTitleRelay.accept(jobTitle)
    }

    override fun suggestName(name: String) {
        suggestedNameRelay.accept(name)
    }
}
