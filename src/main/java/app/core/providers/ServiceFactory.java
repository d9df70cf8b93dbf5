/*
 * Builds a BusinessCardPreviewViewModel from six dependencies, each reached through its own
 * Provider. The constructor and create only store the six providers, so nothing is resolved until
 * get runs. get then resolves every provider and passes the values to the static provideService,
 * which calls the view model's constructor. Code that already holds the six objects can call
 * provideService directly and skip the providers. No view model is kept here, so every get call
 * yields a new instance.
 */
package app.core.providers;

import android.content.Context;

import app.assistant.AssistantMessageManager;
import app.businesscard5.BusinessCardReader;
import app.businesscard5.BusinessCardSaver;
import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import permission.PermissionChecker;
import dagger.internal.Factory;

public final class ServiceFactory
    implements Factory<BusinessCardPreviewViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BusinessCardReader> readerProvider;

  private final Provider<BusinessCardSaver> saverProvider;

  private final Provider<AssistantMessageManager> messageManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<WorkspacePreferences> preferencesProvider;

  public ServiceFactory(Provider<Context> contextProvider,
      Provider<BusinessCardReader> readerProvider, Provider<BusinessCardSaver> saverProvider,
      Provider<AssistantMessageManager> messageManagerProvider, Provider<PermissionChecker> permissionCheckerProvider,
      Provider<WorkspacePreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.readerProvider = readerProvider;
    this.saverProvider = saverProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does and adds no checks.
   */
  public static ServiceFactory create(Provider<Context> contextProvider,
      Provider<BusinessCardReader> readerProvider, Provider<BusinessCardSaver> saverProvider,
      Provider<AssistantMessageManager> messageManagerProvider, Provider<PermissionChecker> permissionCheckerProvider,
      Provider<WorkspacePreferences> preferencesProvider) {
    return new ServiceFactory(contextProvider, readerProvider, saverProvider, messageManagerProvider, permissionCheckerProvider, preferencesProvider);
  }

  /**
   * Nothing here checks the arguments or the result for null; each value goes straight into the
   * view model's constructor.
   */
  public static BusinessCardPreviewViewModel provideService(Context context,
      BusinessCardReader reader, BusinessCardSaver saver, AssistantMessageManager messageManager,
      PermissionChecker permissionChecker, WorkspacePreferences preferences) {
    return new BusinessCardPreviewViewModel(context, reader, saver, messageManager, permissionChecker, preferences);
  }

  @Override
  public BusinessCardPreviewViewModel get() {
    // The providers are resolved in argument order, context first and preferences last, so any
    // side effect of resolving one happens before the next one starts.
    return provideService(contextProvider.get(), readerProvider.get(), saverProvider.get(), messageManagerProvider.get(), permissionCheckerProvider.get(), preferencesProvider.get());
  }
}
