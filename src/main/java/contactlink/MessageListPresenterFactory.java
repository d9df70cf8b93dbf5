/*
 * Supplies a ContactMessageListArgs to Dagger from the current MessageListActivity. get() resolves
 * the activity and passes it, with the ContactLinkStateFactory module, to
 * provideMessageListPresenter, which calls getNoteListInfo on the module. A ContactMessageListArgs
 * is also the input that MessageListViewModelFactory asks for.
 */
package contactlink;

import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity;

import app.injection.contactdetails.ContactMessageListArgs;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageListPresenterFactory implements Factory<ContactMessageListArgs> {
    private final ContactLinkStateFactory module;

    private final Provider<MessageListActivity> activityProvider;

    public MessageListPresenterFactory(ContactLinkStateFactory module,
                                       Provider<MessageListActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static MessageListPresenterFactory create(ContactLinkStateFactory module,
                                                     Provider<MessageListActivity> activityProvider) {
        return new MessageListPresenterFactory(module, activityProvider);
    }

    public static ContactMessageListArgs provideMessageListPresenter(ContactLinkStateFactory instance,
                                                                     MessageListActivity activity) {
        // checkNotNullFromProvides rejects a null result from getNoteListInfo with a
        // NullPointerException instead of injecting it.
        return Preconditions.checkNotNullFromProvides(instance.getNoteListInfo(activity));
    }

    @Override
    public ContactMessageListArgs get() {
        return provideMessageListPresenter(module, activityProvider.get());
    }
}
