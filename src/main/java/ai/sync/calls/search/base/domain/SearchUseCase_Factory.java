/*
 * Dagger factory that builds ContactSearchImpl from eleven providers. The constructor and create
 * store the providers. Each get call asks every provider for a value and passes the values to
 * newInstance, which calls the ContactSearchImpl constructor. The factory keeps no built instance
 * of its own, and the static newInstance also serves callers that already hold the eleven values.
 */
package ai.sync.calls.search.base.domain;

import ai.sync.calls.common.data.caller.remote.RemoteCallerInfoRepository;

import javax.inject.Provider;
import app.database.CallDao;
import app.contacts3.ContactDisplayFormatter;
import contact2.ContactRepository;
import app.search.ContactSearchMapper;
import app.util2.PhoneFormatter;
import dagger.internal.Factory;
import app.search2.SearchRepository;
import app.context.di.UserStorage;
import workspace.WorkspaceRepository;
import app.workspace2.WorkspacePreferences;
import app.workspace2.WorkspaceState;

public final class SearchUseCase_Factory implements Factory<ContactSearchImpl> {
  /**
   * Providers are kept unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ContactSearchMapper> searchConverterProvider;

  private final Provider<PhoneFormatter> phoneNumberHelperProvider;

  private final Provider<RemoteCallerInfoRepository> remoteCallerInfoRepositoryProvider;

  private final Provider<ContactRepository> contactInfoUseCaseProvider;

  private final Provider<ContactDisplayFormatter> contactDisplayUtilsProvider;

  private final Provider<CallDao> callRepositoryProvider;

  private final Provider<WorkspacePreferences> workspaceManagerProvider;

  private final Provider<WorkspaceState> workspaceStateManagerProvider;

  private final Provider<UserStorage> userSettingsProvider;

  private final Provider<WorkspaceRepository> workspaceRepositoryProvider;

  /**
   * Each provider has a distinct type parameter, so passing two providers in swapped positions
   * fails to compile.
   */
  public SearchUseCase_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ContactSearchMapper> searchConverterProvider,
      Provider<PhoneFormatter> phoneNumberHelperProvider,
      Provider<RemoteCallerInfoRepository> remoteCallerInfoRepositoryProvider,
      Provider<ContactRepository> contactInfoUseCaseProvider,
      Provider<ContactDisplayFormatter> contactDisplayUtilsProvider,
      Provider<CallDao> callRepositoryProvider,
      Provider<WorkspacePreferences> workspaceManagerProvider,
      Provider<WorkspaceState> workspaceStateManagerProvider,
      Provider<UserStorage> userSettingsProvider,
      Provider<WorkspaceRepository> workspaceRepositoryProvider) {
    // Providers are stored as given, and a null one fails only later, when get calls it.
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchConverterProvider = searchConverterProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.remoteCallerInfoRepositoryProvider = remoteCallerInfoRepositoryProvider;
    this.contactInfoUseCaseProvider = contactInfoUseCaseProvider;
    this.contactDisplayUtilsProvider = contactDisplayUtilsProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.workspaceStateManagerProvider = workspaceStateManagerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.workspaceRepositoryProvider = workspaceRepositoryProvider;
  }

  @Override
  public ContactSearchImpl get() {
    // Providers are called in constructor-parameter order on every call, so each call builds a new
    // ContactSearchImpl. Whether its dependencies are shared between calls depends on each
    // provider.
    return newInstance(searchRepositoryProvider.get(), searchConverterProvider.get(), phoneNumberHelperProvider.get(), remoteCallerInfoRepositoryProvider.get(), contactInfoUseCaseProvider.get(), contactDisplayUtilsProvider.get(), callRepositoryProvider.get(), workspaceManagerProvider.get(), workspaceStateManagerProvider.get(), userSettingsProvider.get(), workspaceRepositoryProvider.get());
  }

  public static SearchUseCase_Factory create(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ContactSearchMapper> searchConverterProvider,
      Provider<PhoneFormatter> phoneNumberHelperProvider,
      Provider<RemoteCallerInfoRepository> remoteCallerInfoRepositoryProvider,
      Provider<ContactRepository> contactInfoUseCaseProvider,
      Provider<ContactDisplayFormatter> contactDisplayUtilsProvider,
      Provider<CallDao> callRepositoryProvider,
      Provider<WorkspacePreferences> workspaceManagerProvider,
      Provider<WorkspaceState> workspaceStateManagerProvider,
      Provider<UserStorage> userSettingsProvider,
      Provider<WorkspaceRepository> workspaceRepositoryProvider) {
    // Only forwards to the constructor, with no checks or caching.
    return new SearchUseCase_Factory(searchRepositoryProvider, searchConverterProvider, phoneNumberHelperProvider, remoteCallerInfoRepositoryProvider, contactInfoUseCaseProvider, contactDisplayUtilsProvider, callRepositoryProvider, workspaceManagerProvider, workspaceStateManagerProvider, userSettingsProvider, workspaceRepositoryProvider);
  }

  /**
   * Arguments go to the ContactSearchImpl constructor by position, so this list and that
   * constructor's parameter order must change together.
   */
  public static ContactSearchImpl newInstance(SearchRepository searchRepository,
      ContactSearchMapper searchConverter, PhoneFormatter phoneNumberHelper,
      RemoteCallerInfoRepository remoteCallerInfoRepository, ContactRepository contactInfoUseCase,
      ContactDisplayFormatter contactDisplayUtils, CallDao callRepository,
      WorkspacePreferences workspaceManager, WorkspaceState workspaceStateManager,
      UserStorage userSettings, WorkspaceRepository workspaceRepository) {
    return new ContactSearchImpl(searchRepository, searchConverter, phoneNumberHelper, remoteCallerInfoRepository, contactInfoUseCase, contactDisplayUtils, callRepository, workspaceManager, workspaceStateManager, userSettings, workspaceRepository);
  }
}
