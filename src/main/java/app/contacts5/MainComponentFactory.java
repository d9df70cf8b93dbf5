/*
 * Assembles a ContactAggregator for Dagger from nine dependencies: contact, device-contact, task
 * and workspace repositories, the disabled-contact filter and its lookup-key store, the parallel
 * contact processor, workspace preferences and user storage. Each dependency is held as a Provider
 * and set once in the constructor. get() resolves all nine in declaration order and passes them
 * positionally to newInstance, which forwards them unchanged to the ContactAggregator constructor.
 */
package app.contacts5;

import javax.inject.Provider;

import workspace.WorkspaceRepository;

import app.task.model.TaskRepository;

import app.devicecontacts.DeviceContactRepository;

import app.workspace2.WorkspacePreferences;

import app.context.di.UserStorage;

import dagger.internal.Factory;

import app.contacts.dao.ContactRepository;

import app.contacts.disable.DisabledLookupKeyStore;

public final class MainComponentFactory implements Factory<ContactAggregator> {
  /**
   * The Provider's generic type, not the field name, tells what each field supplies; this one
   * yields the app.contacts.dao ContactRepository.
   */
  private final Provider<ContactRepository> routerProvider;

  private final Provider<DeviceContactRepository> analyticsProvider;

  private final Provider<TaskRepository> navigatorProvider;

  /**
   * The filter's own factory, ClientFactory, also takes a DisabledLookupKeyStore, the same type
   * the last provider here supplies.
   */
  private final Provider<DisabledContactFilter> clientProvider;

  /**
   * CompositeFactory in this package is a factory for this type and builds it from an
   * ExecutorHolder and a ContactItemMapper.
   */
  private final Provider<ParallelContactProcessor> sessionProvider;

  private final Provider<WorkspacePreferences> settingsProvider;

  private final Provider<WorkspaceRepository> resourcesProvider;

  private final Provider<UserStorage> configProvider;

  private final Provider<DisabledLookupKeyStore> storageProvider;

  public MainComponentFactory(Provider<ContactRepository> routerProvider,
      Provider<DeviceContactRepository> analyticsProvider,
      Provider<TaskRepository> navigatorProvider,
      Provider<DisabledContactFilter> clientProvider,
      Provider<ParallelContactProcessor> sessionProvider,
      Provider<WorkspacePreferences> settingsProvider,
      Provider<WorkspaceRepository> resourcesProvider,
      Provider<UserStorage> configProvider,
      Provider<DisabledLookupKeyStore> storageProvider) {
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.navigatorProvider = navigatorProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.resourcesProvider = resourcesProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Only forwards the nine providers to the constructor, in the same order.
   */
  public static MainComponentFactory create(Provider<ContactRepository> routerProvider,
      Provider<DeviceContactRepository> analyticsProvider,
      Provider<TaskRepository> navigatorProvider,
      Provider<DisabledContactFilter> clientProvider,
      Provider<ParallelContactProcessor> sessionProvider,
      Provider<WorkspacePreferences> settingsProvider,
      Provider<WorkspaceRepository> resourcesProvider, Provider<UserStorage> configProvider,
      Provider<DisabledLookupKeyStore> storageProvider) {
    return new MainComponentFactory(routerProvider, analyticsProvider, navigatorProvider,
        clientProvider, sessionProvider, settingsProvider, resourcesProvider, configProvider, storageProvider);
  }

  /**
   * Builds the aggregator from ready values, with no providers. get() also goes through here, so a
   * change to the constructor's parameters must be matched here and in get().
   */
  public static ContactAggregator newInstance(ContactRepository mContactRepository,
      DeviceContactRepository mDeviceContactRepository,
      TaskRepository mTaskRepository,
      DisabledContactFilter mDisabledContactService,
      ParallelContactProcessor mParallelContactProcessor,
      WorkspacePreferences mWorkspacePreferences,
      WorkspaceRepository mWorkspaceRepository, UserStorage mUserConfig,
      DisabledLookupKeyStore mDisabledLookupKeyStore) {
    return new ContactAggregator(mContactRepository, mDeviceContactRepository, mTaskRepository, mDisabledContactService, mParallelContactProcessor, mWorkspacePreferences, mWorkspaceRepository, mUserConfig, mDisabledLookupKeyStore);
  }

  @Override
  public ContactAggregator get() {
    // All nine providers are resolved on each call, so a new aggregator is built every time; if
    // any provider throws, no aggregator is created.
    return newInstance(routerProvider.get(), analyticsProvider.get(), navigatorProvider.get(), clientProvider.get(), sessionProvider.get(), settingsProvider.get(), resourcesProvider.get(), configProvider.get(), storageProvider.get());
  }
}
