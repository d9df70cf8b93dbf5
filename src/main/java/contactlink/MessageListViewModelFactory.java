package contactlink;

import app.contact.details.ActiveContactLink;
import app.contact.details.ContactLinkChanges;
import app.injection.contactdetails.ContactMessageListArgs;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Derives ContactLinkChanges from the message list args and the active contact link through the
 * module.
 */
public final class MessageListViewModelFactory implements d_2<ContactLinkChanges> {
    private final ContactLinkStateFactory module;

    private final a_2<ContactMessageListArgs> presenterProvider;

    private final a_2<ActiveContactLink> dependencyProvider;

    public MessageListViewModelFactory(ContactLinkStateFactory module,
                                       a_2<ContactMessageListArgs> presenterProvider,
                                       a_2<ActiveContactLink> dependencyProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static MessageListViewModelFactory create(ContactLinkStateFactory module,
                                                     a_2<ContactMessageListArgs> presenterProvider,
                                                     a_2<ActiveContactLink> dependencyProvider) {
        return new MessageListViewModelFactory(module, presenterProvider, dependencyProvider);
    }

    /**
     * The module's createState alone decides how the args and the active link combine; this method
     * adds no logic.
     */
    public static ContactLinkChanges provideViewModel(ContactLinkStateFactory instance,
                                                      ContactMessageListArgs presenter, ActiveContactLink dependency) {
        return f_2.f(instance.createState(presenter, dependency));
    }

    /**
     * Arguments are read left to right, args before the active link, and createState runs again on
     * every call.
     */
    @Override
    public ContactLinkChanges get() {
        return provideViewModel(module, presenterProvider.get(), dependencyProvider.get());
    }
}
