package app.contacts.copy;

import app.workspace2.WorkspaceSwitcher;

import bq.a_2;

import pp.d_2;

/**
 * Each get() builds a new ContactUsedHandler.
 */
public final class PresenterFactory implements d_2<ContactUsedHandler> {
    private final a_2<ContactUsedRequestExecutor> client;
    private final a_2<WorkspaceSwitcher> loader;
    /**
     * The field named provider supplies the ResultDispatcher, and loader supplies the
     * WorkspaceSwitcher. In newInstance, layoutId is the WorkspaceSwitcher and presenter is the
     * request executor.
     */
    private final a_2<ResultDispatcher> provider;

    public PresenterFactory(a_2<WorkspaceSwitcher> provider2, a_2<ContactUsedRequestExecutor> provider3, a_2<ResultDispatcher> provider4) {
        this.loader = provider2;
        this.client = provider3;
        this.provider = provider4;
    }

    public static PresenterFactory create(a_2<WorkspaceSwitcher> provider2, a_2<ContactUsedRequestExecutor> provider3, a_2<ResultDispatcher> provider4) {
        return new PresenterFactory(provider2, provider3, provider4);
    }

    public static ContactUsedHandler newInstance(WorkspaceSwitcher layoutId, ContactUsedRequestExecutor presenter, ResultDispatcher provider) {
        return new ContactUsedHandler(layoutId, presenter, provider);
    }

    @Override
    public ContactUsedHandler get() {
        return newInstance(this.loader.get(), this.client.get(), this.provider.get());
    }
}
