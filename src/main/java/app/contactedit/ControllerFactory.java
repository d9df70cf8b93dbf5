/*
 * Supplies a ContactEditPresenter for dependency injection. get asks each of its six providers for
 * one value, in constructor order: the arguments, the contact repository, the tag board
 * repository, the Context, the display formatter and the event sink. It passes them to
 * newInstance, which calls the constructor. Each get creates a new presenter and asks every
 * provider again.
 */
package app.contactedit;

import android.content.Context;

import app.collab.talvimex.CollabTagBoardRepository;
import app.contacts3.ContactDisplayFormatter;
import app.settings.EditCustomFieldsViewModel;

import javax.inject.Provider;

import contact2.ContactRepository;

import analytics.EventSink;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<ContactEditPresenter> {
  private final Provider<EditCustomFieldsViewModel.Arguments> componentProvider;

  private final Provider<ContactRepository> databaseProvider;

  private final Provider<CollabTagBoardRepository> schedulerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ContactDisplayFormatter> storageProvider;

  private final Provider<EventSink> settingsProvider;

  public ControllerFactory(Provider<EditCustomFieldsViewModel.Arguments> componentProvider,
      Provider<ContactRepository> databaseProvider,
      Provider<CollabTagBoardRepository> schedulerProvider, Provider<Context> contextProvider,
      Provider<ContactDisplayFormatter> storageProvider,
      Provider<EventSink> settingsProvider) {
    this.componentProvider = componentProvider;
    this.databaseProvider = databaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ControllerFactory create(
      Provider<EditCustomFieldsViewModel.Arguments> componentProvider,
      Provider<ContactRepository> databaseProvider,
      Provider<CollabTagBoardRepository> schedulerProvider, Provider<Context> contextProvider,
      Provider<ContactDisplayFormatter> storageProvider,
      Provider<EventSink> settingsProvider) {
    return new ControllerFactory(componentProvider, databaseProvider, schedulerProvider, contextProvider, storageProvider, settingsProvider);
  }

  /**
   * Pure construction with no injection step after it, so calling it directly gives the same
   * result as get when given the same six values.
   */
  public static ContactEditPresenter newInstance(EditCustomFieldsViewModel.Arguments component,
      ContactRepository database, CollabTagBoardRepository scheduler, Context context,
      ContactDisplayFormatter storage, EventSink settings) {
    return new ContactEditPresenter(component, database, scheduler, context, storage, settings);
  }

  @Override
  public ContactEditPresenter get() {
    // The providers are read left to right, so any work they do on get happens in
    // constructor-argument order, once per call.
    return newInstance(componentProvider.get(), databaseProvider.get(), schedulerProvider.get(), contextProvider.get(), storageProvider.get(), settingsProvider.get());
  }
}
