/*
 * Constructs CallTagsViewModelImpl from seven dependencies: a ContactTagBoardUseCase, a
 * DuringCallInfoSource, a ContactNavigator, a TagChangeSource, an Android Context, an EventSink
 * and a WorkspaceState. get() pulls one value from each provider and passes them in constructor
 * order to provideInstance, which calls the constructor directly. Nothing is cached here, so every
 * get() returns a new view model instance.
 */
package app.di2;

import android.content.Context;

import app.collab.talvimex.ContactTagBoardUseCase;

import app.di.singletons.TagChangeSource;

import analytics.EventSink;

import app.workspace2.WorkspaceState;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.factory.context.ContactNavigator;

import app.inject.presenter.DuringCallInfoSource;

public final class ServiceFactory implements Factory<CallTagsViewModelImpl> {
  /**
   * Field names such as settingsProvider, prefsProvider and clientProvider do not follow their
   * generic types, so the type decides which constructor slot each provider feeds.
   */
  private final Provider<ContactTagBoardUseCase> interactorProvider;

  private final Provider<DuringCallInfoSource> settingsProvider;

  private final Provider<ContactNavigator> repositoryProvider;

  private final Provider<TagChangeSource> storeProvider;

  /**
   * The Context is resolved each time get() runs, like the other dependencies, and whether it is
   * an application or an activity context depends on the binding that supplies it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<EventSink> prefsProvider;

  private final Provider<WorkspaceState> clientProvider;

  public ServiceFactory(Provider<ContactTagBoardUseCase> interactorProvider,
      Provider<DuringCallInfoSource> settingsProvider,
      Provider<ContactNavigator> repositoryProvider, Provider<TagChangeSource> storeProvider,
      Provider<Context> contextProvider, Provider<EventSink> prefsProvider,
      Provider<WorkspaceState> clientProvider) {
    this.interactorProvider = interactorProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceFactory create(Provider<ContactTagBoardUseCase> interactorProvider,
      Provider<DuringCallInfoSource> settingsProvider, Provider<ContactNavigator> repositoryProvider,
      Provider<TagChangeSource> storeProvider, Provider<Context> contextProvider,
      Provider<EventSink> prefsProvider, Provider<WorkspaceState> clientProvider) {
    return new ServiceFactory(interactorProvider, settingsProvider, repositoryProvider, storeProvider, contextProvider, prefsProvider, clientProvider);
  }

  public static CallTagsViewModelImpl provideInstance(
      ContactTagBoardUseCase interactor, DuringCallInfoSource settings, ContactNavigator repository,
      TagChangeSource store, Context context, EventSink prefs, WorkspaceState client) {
    return new CallTagsViewModelImpl(interactor, settings, repository, store, context, prefs, client);
  }

  @Override
  public CallTagsViewModelImpl get() {
    // All seven lookups run before construction, so a failing provider stops the build before any
    // view model exists.
    return provideInstance(interactorProvider.get(), settingsProvider.get(), repositoryProvider.get(), storeProvider.get(), contextProvider.get(), prefsProvider.get(), clientProvider.get());
  }
}
