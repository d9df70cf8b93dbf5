/*
 * Builds a ContactMessageListViewModel from five providers. Each get() draws one value from every
 * provider and passes the values through newInstance to the view model constructor.
 */
package app.injection.contactdetails;

import app.businesscard3.BusinessCardMessageRepository;

import app.contact.details.ContactLinkChanges;

import app.messages.usecase.ClearContactMessagesUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactDetailsFactory implements Factory<ContactMessageListViewModel> {
    /**
     * The provider fields are named after other roles. contextProvider yields ContactLinkChanges,
     * dataProvider the list args, resourceProvider the message repository, repositoryProvider the
     * clear-messages use case and schedulerProvider the mapper.
     */
    private final Provider<ContactLinkChanges> contextProvider;
    private final Provider<ContactMessageListArgs> dataProvider;
    private final Provider<ClearContactMessagesUseCase> repositoryProvider;
    private final Provider<BusinessCardMessageRepository> resourceProvider;
    private final Provider<ContactMessageMapper> schedulerProvider;

    public ContactDetailsFactory(Provider<ContactLinkChanges> provider, Provider<ContactMessageListArgs> provider2, Provider<BusinessCardMessageRepository> provider3, Provider<ClearContactMessagesUseCase> provider4, Provider<ContactMessageMapper> provider5) {
        this.contextProvider = provider;
        this.dataProvider = provider2;
        this.resourceProvider = provider3;
        this.repositoryProvider = provider4;
        this.schedulerProvider = provider5;
    }

    /**
     * The argument order is links, args, message repository, clear use case, mapper, matching
     * newInstance. Since every type differs, a reordering would not compile.
     */
    @Override
    public ContactMessageListViewModel get() {
        return newInstance(this.contextProvider.get(), this.dataProvider.get(), this.resourceProvider.get(), this.repositoryProvider.get(), this.schedulerProvider.get());
    }

    /**
     * Makes a new factory each time, and nothing is cached across calls.
     */
    public static ContactDetailsFactory create(Provider<ContactLinkChanges> provider, Provider<ContactMessageListArgs> provider2, Provider<BusinessCardMessageRepository> provider3, Provider<ClearContactMessagesUseCase> provider4, Provider<ContactMessageMapper> provider5) {
        return new ContactDetailsFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Passes the arguments straight through, so a null from any provider reaches the constructor
     * unchecked.
     */
    public static ContactMessageListViewModel newInstance(ContactLinkChanges contactLinks, ContactMessageListArgs args, BusinessCardMessageRepository contactMessageRepository, ClearContactMessagesUseCase removeAllUseCase, ContactMessageMapper mapper) {
        return new ContactMessageListViewModel(contactLinks, args, contactMessageRepository, removeAllUseCase, mapper);
    }
}
