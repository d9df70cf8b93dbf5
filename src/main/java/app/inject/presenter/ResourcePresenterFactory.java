/*
 * Builds a DuringCallInfoRepository from a CallInfoProvider and a ContactLinkChanges. The
 * constructor only stores the two providers; get() resolves them in that order and calls
 * provideInstance, which constructs a new repository each time.
 */
package app.inject.presenter;

import app.calls.CallInfoProvider;

import app.contact.details.ContactLinkChanges;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResourcePresenterFactory implements Factory<DuringCallInfoRepository> {
    private final Provider<CallInfoProvider> storeProvider;
    private final Provider<ContactLinkChanges> settingsProvider;

    public ResourcePresenterFactory(Provider<CallInfoProvider> storeProvider, Provider<ContactLinkChanges> settingsProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ResourcePresenterFactory create(Provider<CallInfoProvider> storeProvider, Provider<ContactLinkChanges> settingsProvider) {
        return new ResourcePresenterFactory(storeProvider, settingsProvider);
    }

    /**
     * Usable without providers when both values are already at hand. If a provider throws inside
     * get(), this method is never reached.
     */
    public static DuringCallInfoRepository provideInstance(CallInfoProvider store, ContactLinkChanges settings) {
        return new DuringCallInfoRepository(store, settings);
    }

    @Override
    public DuringCallInfoRepository get() {
        return provideInstance(storeProvider.get(), settingsProvider.get());
    }
}
