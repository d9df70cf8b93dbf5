/*
 * Dagger factory that assembles RemoveContactUseCase from eight providers. They cover the contact
 * repository implementation, call sync, message removal, the related-entity remover, the disabled
 * lookup-key store, notifications, local call sync and the active contact link. get resolves every
 * provider and forwards the values to newInstance, which calls the use case constructor in the
 * same order. Because the remover also comes from a provider, building one use case also builds or
 * fetches a remover through that provider.
 */
package contacts3;

import app.contact.details.ActiveContactLink;
import app.contacts.di.SyncLocalCallsUseCase;
import app.contacts.disable.DisabledLookupKeyStore;
import app.injection.sync.CallSyncFacade;
import app.messages.usecase.RemoveMessagesUseCase;
import app.sync.presenter.NotificationsInteractor;

import javax.inject.Provider;

import contact2.ContactRepositoryImpl;

import dagger.internal.Factory;

public final class ProfileServiceFactory implements Factory<RemoveContactUseCase> {
  /**
   * Declared as the concrete ContactRepositoryImpl, so the graph must bind that class directly; a
   * binding for only some interface it implements would not satisfy this provider.
   */
  private final Provider<ContactRepositoryImpl> contactRepository;

  private final Provider<CallSyncFacade> callSyncFacade;

  private final Provider<RemoveMessagesUseCase> removeMessagesUseCase;

  /**
   * The remover constructor shown elsewhere in this package takes six dependencies. Whenever this
   * provider creates a new remover, those six are resolved as well.
   */
  private final Provider<RelatedContactEntitiesRemover> relatedContactEntitiesRemover;

  /**
   * RemoteCallerInfoRepositoryFactory also takes a DisabledLookupKeyStore, so with a scoped
   * binding both objects would share one store.
   */
  private final Provider<DisabledLookupKeyStore> disabledLookupKeyStore;

  private final Provider<NotificationsInteractor> notificationsInteractor;

  private final Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase;

  private final Provider<ActiveContactLink> activeContactLink;

  public ProfileServiceFactory(Provider<ContactRepositoryImpl> contactRepository,
      Provider<CallSyncFacade> callSyncFacade,
      Provider<RemoveMessagesUseCase> removeMessagesUseCase,
      Provider<RelatedContactEntitiesRemover> relatedContactEntitiesRemover,
      Provider<DisabledLookupKeyStore> disabledLookupKeyStore,
      Provider<NotificationsInteractor> notificationsInteractor,
      Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase,
      Provider<ActiveContactLink> activeContactLink) {
    this.contactRepository = contactRepository;
    this.callSyncFacade = callSyncFacade;
    this.removeMessagesUseCase = removeMessagesUseCase;
    this.relatedContactEntitiesRemover = relatedContactEntitiesRemover;
    this.disabledLookupKeyStore = disabledLookupKeyStore;
    this.notificationsInteractor = notificationsInteractor;
    this.syncLocalCallsUseCase = syncLocalCallsUseCase;
    this.activeContactLink = activeContactLink;
  }

  public static ProfileServiceFactory create(Provider<ContactRepositoryImpl> contactRepository,
      Provider<CallSyncFacade> callSyncFacade,
      Provider<RemoveMessagesUseCase> removeMessagesUseCase,
      Provider<RelatedContactEntitiesRemover> relatedContactEntitiesRemover,
      Provider<DisabledLookupKeyStore> disabledLookupKeyStore,
      Provider<NotificationsInteractor> notificationsInteractor,
      Provider<SyncLocalCallsUseCase> syncLocalCallsUseCase,
      Provider<ActiveContactLink> activeContactLink) {
    return new ProfileServiceFactory(contactRepository, callSyncFacade, removeMessagesUseCase, relatedContactEntitiesRemover, disabledLookupKeyStore, notificationsInteractor, syncLocalCallsUseCase, activeContactLink);
  }

  public static RemoveContactUseCase newInstance(ContactRepositoryImpl contactRepository,
      CallSyncFacade callSyncFacade, RemoveMessagesUseCase removeMessagesUseCase,
      RelatedContactEntitiesRemover relatedContactEntitiesRemover,
      DisabledLookupKeyStore disabledLookupKeyStore,
      NotificationsInteractor notificationsInteractor,
      SyncLocalCallsUseCase syncLocalCallsUseCase, ActiveContactLink activeContactLink) {
    // Arguments are passed by position to the use case constructor, so their order must stay in
    // step with it.
    return new RemoveContactUseCase(contactRepository, callSyncFacade, removeMessagesUseCase, relatedContactEntitiesRemover, disabledLookupKeyStore, notificationsInteractor, syncLocalCallsUseCase, activeContactLink);
  }

  @Override
  public RemoveContactUseCase get() {
    // Resolves all eight providers on each call and returns a new use case, in the same order as
    // newInstance.
    return newInstance(contactRepository.get(), callSyncFacade.get(), removeMessagesUseCase.get(), relatedContactEntitiesRemover.get(), disabledLookupKeyStore.get(), notificationsInteractor.get(), syncLocalCallsUseCase.get(), activeContactLink.get());
  }
}
