/*
 * Dagger factory for RemoteCallerInfoRepository that holds nine providers and passes their values
 * by position to the repository constructor. The declared types decide what is injected:
 * bRepository carries a CallersApi, callerConfig a ContactDao, callerApi a UserStorage, and so on.
 * get resolves each provider in turn and delegates to newInstance, which performs the
 * construction.
 */
package app.di.caller;

import ai.sync.calls.common.data.caller.remote.RemoteCallerInfoRepository;

import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactNumberDao;
import app.contacts.dao.ContactRepository;
import app.contacts.disable.DisabledLookupKeyStore;
import app.contacts.mapping.CallerContactMapper;
import app.context.di.UserStorage;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RemoteCallerInfoRepositoryFactory implements Factory<RemoteCallerInfoRepository> {
  private final Provider<CallersApi> bRepository;

  private final Provider<ContactDao> callerConfig;

  private final Provider<UserStorage> callerApi;

  /**
   * The simple name ContactRepository here refers to app.contacts.dao.ContactRepository, which
   * comes from the import.
   */
  private final Provider<ContactRepository> callerStore;

  private final Provider<CallerContactMapper> preferences;

  private final Provider<ContactNumberDao> sessionSource;

  /**
   * Written fully qualified because the simple name ContactRepository is already taken by the
   * import. These are two distinct types, and the repository receives one of each.
   */
  private final Provider<contact2.ContactRepository> clock;

  private final Provider<DisabledLookupKeyStore> contextProvider;

  private final Provider<WorkspacePreferences> logger;

  public RemoteCallerInfoRepositoryFactory(Provider<CallersApi> bRepository,
      Provider<ContactDao> callerConfig, Provider<UserStorage> callerApi,
      Provider<ContactRepository> callerStore, Provider<CallerContactMapper> preferences,
      Provider<ContactNumberDao> sessionSource, Provider<contact2.ContactRepository> clock,
      Provider<DisabledLookupKeyStore> contextProvider, Provider<WorkspacePreferences> logger) {
    this.bRepository = bRepository;
    this.callerConfig = callerConfig;
    this.callerApi = callerApi;
    this.callerStore = callerStore;
    this.preferences = preferences;
    this.sessionSource = sessionSource;
    this.clock = clock;
    this.contextProvider = contextProvider;
    this.logger = logger;
  }

  public static RemoteCallerInfoRepositoryFactory create(Provider<CallersApi> bRepository,
      Provider<ContactDao> callerConfig, Provider<UserStorage> callerApi,
      Provider<ContactRepository> callerStore, Provider<CallerContactMapper> preferences,
      Provider<ContactNumberDao> sessionSource, Provider<contact2.ContactRepository> clock,
      Provider<DisabledLookupKeyStore> contextProvider, Provider<WorkspacePreferences> logger) {
    return new RemoteCallerInfoRepositoryFactory(bRepository, callerConfig, callerApi, callerStore, preferences, sessionSource, clock, contextProvider, logger);
  }

  public static RemoteCallerInfoRepository newInstance(CallersApi bRepository,
      ContactDao callerConfig, UserStorage callerApi, ContactRepository callerStore,
      CallerContactMapper preferences, ContactNumberDao sessionSource,
      contact2.ContactRepository clock, DisabledLookupKeyStore contextProvider,
      WorkspacePreferences logger) {
    // Arguments follow the RemoteCallerInfoRepository constructor order. Reordering them here
    // would need a matching change to that constructor.
    return new RemoteCallerInfoRepository(bRepository, callerConfig, callerApi, callerStore, preferences, sessionSource, clock, contextProvider, logger);
  }

  @Override
  public RemoteCallerInfoRepository get() {
    // Each call resolves all nine providers and builds a new repository; nothing is cached in the
    // factory.
    return newInstance(bRepository.get(), callerConfig.get(), callerApi.get(), callerStore.get(), preferences.get(), sessionSource.get(), clock.get(), contextProvider.get(), logger.get());
  }
}
