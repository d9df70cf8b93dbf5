package app.contactedit;

import android.content.Context;

import app.collab.talvimex.CollabTalviMexRepository;
import app.contacts3.ContactDisplayFormatter;
import app.settings.EditCustomFieldsViewModel;

import bq.a_2;

import contact2.ContactRepository;

import analytics.EventSink;

import pp.d_2;

/**
 * Builds a fresh ContactEditPresenter on each get call from six providers.
 */
public final class ControllerFactory implements d_2<ContactEditPresenter> {
  private final a_2<EditCustomFieldsViewModel.Arguments> componentProvider;

  private final a_2<ContactRepository> databaseProvider;

  private final a_2<CollabTalviMexRepository> schedulerProvider;

  private final a_2<Context> contextProvider;

  private final a_2<ContactDisplayFormatter> storageProvider;

  private final a_2<EventSink> settingsProvider;

  public ControllerFactory(a_2<EditCustomFieldsViewModel.Arguments> componentProvider,
      a_2<ContactRepository> databaseProvider,
      a_2<CollabTalviMexRepository> schedulerProvider, a_2<Context> contextProvider,
      a_2<ContactDisplayFormatter> storageProvider,
      a_2<EventSink> settingsProvider) {
    this.componentProvider = componentProvider;
    this.databaseProvider = databaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ControllerFactory create(
      a_2<EditCustomFieldsViewModel.Arguments> componentProvider,
      a_2<ContactRepository> databaseProvider,
      a_2<CollabTalviMexRepository> schedulerProvider, a_2<Context> contextProvider,
      a_2<ContactDisplayFormatter> storageProvider,
      a_2<EventSink> settingsProvider) {
    return new ControllerFactory(componentProvider, databaseProvider, schedulerProvider, contextProvider, storageProvider, settingsProvider);
  }

  /**
   * Arguments are passed by position in the constructor's order; when reordering or adding one, go
   * by each parameter's type, not its name.
   */
  public static ContactEditPresenter newInstance(EditCustomFieldsViewModel.Arguments component,
      ContactRepository database, CollabTalviMexRepository scheduler, Context context,
      ContactDisplayFormatter storage, EventSink settings) {
    return new ContactEditPresenter(component, database, scheduler, context, storage, settings);
  }

  @Override
  public ContactEditPresenter get() {
    // Every provider is called once per get, in the listed order, before the presenter is
    // constructed.
    return newInstance(componentProvider.get(), databaseProvider.get(), schedulerProvider.get(), contextProvider.get(), storageProvider.get(), settingsProvider.get());
  }
}
