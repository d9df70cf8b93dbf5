/*
 * Supplies a ContactLinkChanges to Dagger by combining a ContactMessageListArgs and an
 * ActiveContactLink through the createState method of the ContactLinkStateFactory module. get()
 * resolves the two providers in that order and passes both, with the module, to provideViewModel.
 * The ContactMessageListArgs is the same type that MessageListPresenterFactory builds from the
 * activity.
 */
package contactlink;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;
import app.injection.contactdetails.ContactMessageListArgs;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageListViewModelFactory implements Factory<ContactLinkChanges> {
    private final ContactLinkStateFactory module;

    /**
     * Resolved on every get(), so each ContactLinkChanges is built from whatever arguments this
     * binding returns at that moment.
     */
    private final Provider<ContactMessageListArgs> presenterProvider;

    private final Provider<ActiveContactLink> dependencyProvider;

    public MessageListViewModelFactory(ContactLinkStateFactory module,
                                       Provider<ContactMessageListArgs> presenterProvider,
                                       Provider<ActiveContactLink> dependencyProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static MessageListViewModelFactory create(ContactLinkStateFactory module,
                                                     Provider<ContactMessageListArgs> presenterProvider,
                                                     Provider<ActiveContactLink> dependencyProvider) {
        return new MessageListViewModelFactory(module, presenterProvider, dependencyProvider);
    }

    public static ContactLinkChanges provideViewModel(ContactLinkStateFactory instance,
                                                      ContactMessageListArgs presenter, ActiveContactLink dependency) {
        // checkNotNullFromProvides turns a null from createState into a NullPointerException
        // rather than a null binding.
        return Preconditions.checkNotNullFromProvides(instance.createState(presenter, dependency));
    }

    @Override
    public ContactLinkChanges get() {
        return provideViewModel(module, presenterProvider.get(), dependencyProvider.get());
    }
}
