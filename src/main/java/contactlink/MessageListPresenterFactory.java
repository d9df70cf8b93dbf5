package contactlink;

import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity;

import app.injection.contactdetails.ContactMessageListArgs;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Produces the ContactMessageListArgs type that MessageListViewModelFactory takes as input.
 */
public final class MessageListPresenterFactory implements d_2<ContactMessageListArgs> {
    private final ContactLinkStateFactory module;

    private final a_2<MessageListActivity> activityProvider;

    public MessageListPresenterFactory(ContactLinkStateFactory module,
                                       a_2<MessageListActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static MessageListPresenterFactory create(ContactLinkStateFactory module,
                                                     a_2<MessageListActivity> activityProvider) {
        return new MessageListPresenterFactory(module, activityProvider);
    }

    /**
     * The args are read from the given activity through getNoteListInfo and are not stored here.
     */
    public static ContactMessageListArgs provideMessageListPresenter(ContactLinkStateFactory instance,
                                                                     MessageListActivity activity) {
        return f_2.f(instance.getNoteListInfo(activity));
    }

    /**
     * Recomputed from the current activity on every call, so no earlier result is reused.
     */
    @Override
    public ContactMessageListArgs get() {
        return provideMessageListPresenter(module, activityProvider.get());
    }
}
