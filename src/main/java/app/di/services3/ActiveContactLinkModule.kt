/*
 * Dagger module that provides ContactLinkChanges by wrapping the injected ActiveContactLink.
 */
package app.di.services3

import app.contact.details.ActiveContactLink
import app.contact.details.ContactLinkChanges
import dagger.Module
import dagger.Provides

@Module
class ActiveContactLinkModule {
    @Provides
    fun provideActiveContactLink(activeContactLink: ActiveContactLink) = ContactLinkChanges(activeContactLink)
}
