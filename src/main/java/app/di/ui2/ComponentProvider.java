/*
 * Dagger factory for SimCardPickerViewModelImpl. get() resolves the SIM manager, the two mappers,
 * the list store and the phone formatter on every call. It forwards them positionally to
 * newInstance, which calls the view model constructor in that same order. No instance is cached,
 * so each get() builds a new view model unless the component wraps this factory.
 */
package app.di.ui2;

import app.sim.SimCardListStore;
import app.sim.SimCardManager;
import app.simcard.SimCardStateMapper;
import app.util2.PhoneFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SimCardPickerViewModelImpl from five providers. Field names do not match their types:
 * storageProvider holds the SimCardPickerMapper, settingsProvider the SimCardStateMapper,
 * coordinatorProvider the SimCardListStore. Match by type when editing.
 */
public final class ComponentProvider implements Factory<SimCardPickerViewModelImpl> {
    /**
     * Source of the SimCardManager, the first constructor argument.
     */
    private final Provider<SimCardManager> clientProvider;
    private final Provider<SimCardPickerMapper> storageProvider;
    private final Provider<SimCardStateMapper> settingsProvider;
    private final Provider<SimCardListStore> coordinatorProvider;
    /**
     * Source of the PhoneFormatter, the fifth and last constructor argument.
     */
    private final Provider<PhoneFormatter> formatterProvider;

    /**
     * The constructor only stores the five providers. Building the factory creates none of the
     * dependencies.
     */
    public ComponentProvider(Provider<SimCardManager> clientProvider,
                             Provider<SimCardPickerMapper> storageProvider,
                             Provider<SimCardStateMapper> settingsProvider,
                             Provider<SimCardListStore> coordinatorProvider,
                             Provider<PhoneFormatter> formatterProvider) {
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.formatterProvider = formatterProvider;
    }

    public static ComponentProvider create(Provider<SimCardManager> clientProvider,
                                           Provider<SimCardPickerMapper> storageProvider,
                                           Provider<SimCardStateMapper> settingsProvider,
                                           Provider<SimCardListStore> coordinatorProvider,
                                           Provider<PhoneFormatter> formatterProvider) {
        return new ComponentProvider(clientProvider, storageProvider, settingsProvider, coordinatorProvider, formatterProvider);
    }

    /**
     * Lets component code build the view model from resolved values. simCardMapper receives the
     * SimCardStateMapper and simCardStorage the SimCardListStore, in constructor order.
     */
    public static SimCardPickerViewModelImpl newInstance(SimCardManager simCardManager,
                                                      SimCardPickerMapper simCardPickerMapper,
                                                      SimCardStateMapper simCardMapper,
                                                      SimCardListStore simCardStorage,
                                                      PhoneFormatter phoneFormatter) {
        return new SimCardPickerViewModelImpl(simCardManager, simCardPickerMapper, simCardMapper, simCardStorage, phoneFormatter);
    }

    @Override
    public SimCardPickerViewModelImpl get() {
        // Providers are resolved left to right in constructor order. If any get() throws, no view
        // model is created.
        return newInstance(clientProvider.get(), storageProvider.get(),
                settingsProvider.get(), coordinatorProvider.get(),
                formatterProvider.get());
    }
}
