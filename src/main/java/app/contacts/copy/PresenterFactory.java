/*
 * Builds a ContactUsedHandler from WorkspacePreferences, a ContactUsedRequestExecutor and a
 * ResultDispatcher. Each get() reads all three providers in that order and calls newInstance, so a
 * new handler comes out every time. Whether the dispatcher is shared depends on its binding, since
 * ControllerFactory makes a new one per get().
 */
package app.contacts.copy;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<ContactUsedHandler> {
    private final Provider<ContactUsedRequestExecutor> client;
    private final Provider<WorkspacePreferences> loader;
    /**
     * The field named provider supplies the ResultDispatcher, and loader supplies the
     * WorkspacePreferences. In newInstance, layoutId is the WorkspacePreferences and presenter is the
     * request executor.
     */
    private final Provider<ResultDispatcher> provider;

    /**
     * Parameters start at provider2, so provider2 is the WorkspacePreferences, provider3 the
     * executor and provider4 the ResultDispatcher.
     */
    public PresenterFactory(Provider<WorkspacePreferences> provider2, Provider<ContactUsedRequestExecutor> provider3, Provider<ResultDispatcher> provider4) {
        this.loader = provider2;
        this.client = provider3;
        this.provider = provider4;
    }

    public static PresenterFactory create(Provider<WorkspacePreferences> provider2, Provider<ContactUsedRequestExecutor> provider3, Provider<ResultDispatcher> provider4) {
        return new PresenterFactory(provider2, provider3, provider4);
    }

    public static ContactUsedHandler newInstance(WorkspacePreferences layoutId, ContactUsedRequestExecutor presenter, ResultDispatcher provider) {
        return new ContactUsedHandler(layoutId, presenter, provider);
    }

    @Override
    public ContactUsedHandler get() {
        return newInstance(this.loader.get(), this.client.get(), this.provider.get());
    }
}
