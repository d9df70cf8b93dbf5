/*
 * Assembles CsvFileImporter from seven dependencies, among them a CsvImportApi and an
 * UploadFileMapper. The constructor stores one Provider per dependency. get() resolves each once,
 * in argument order, and passes the values to newInstance, which calls the CsvFileImporter
 * constructor. The CsvFileImporter returned is the type that ConfigFactory requests through its
 * csvFileImporter provider.
 */
package app.evvato;

import analytics.AnalyticsTracker;
import android.content.Context;
import app.context.di.UserStorage;
import app.customfield.data.CustomFieldStore;
import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import quamelix.CsvImportApi;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<CsvFileImporter> {
  private final Provider<CsvImportApi> syncApi;

  private final Provider<UserStorage> userSettings;

  /**
   * Typed Provider<UploadFileMapper>; ConstructorFactory is a Factory of that same type, so it can
   * fill this slot.
   */
  private final Provider<UploadFileMapper> csvFieldMapper;

  private final Provider<AnalyticsTracker> analyticsTracker;

  private final Provider<Context> context;

  private final Provider<WorkspacePreferences> workspacePreferences;

  private final Provider<CustomFieldStore> customFieldRepository;

  public RepositoryFactory(Provider<CsvImportApi> syncApi,
      Provider<UserStorage> userSettings, Provider<UploadFileMapper> csvFieldMapper,
      Provider<AnalyticsTracker> analyticsTracker, Provider<Context> context,
      Provider<WorkspacePreferences> workspacePreferences,
      Provider<CustomFieldStore> customFieldRepository) {
    this.syncApi = syncApi;
    this.userSettings = userSettings;
    this.csvFieldMapper = csvFieldMapper;
    this.analyticsTracker = analyticsTracker;
    this.context = context;
    this.workspacePreferences = workspacePreferences;
    this.customFieldRepository = customFieldRepository;
  }

  @Override
  public CsvFileImporter get() {
    // Providers are resolved in argument order. If any of them throws, the remaining ones are not
    // queried and no CsvFileImporter is created.
    return newInstance(syncApi.get(), userSettings.get(), csvFieldMapper.get(), analyticsTracker.get(), context.get(), workspacePreferences.get(), customFieldRepository.get());
  }

  public static RepositoryFactory create(Provider<CsvImportApi> syncApi,
      Provider<UserStorage> userSettings, Provider<UploadFileMapper> csvFieldMapper,
      Provider<AnalyticsTracker> analyticsTracker, Provider<Context> context,
      Provider<WorkspacePreferences> workspacePreferences,
      Provider<CustomFieldStore> customFieldRepository) {
    return new RepositoryFactory(syncApi, userSettings, csvFieldMapper, analyticsTracker, context, workspacePreferences, customFieldRepository);
  }

  /**
   * Static so that code outside the factory can build a CsvFileImporter from values it already
   * has. The arguments map one to one, in order, onto the CsvFileImporter constructor.
   */
  public static CsvFileImporter newInstance(CsvImportApi syncApi, UserStorage userSettings,
      UploadFileMapper csvFieldMapper, AnalyticsTracker analyticsTracker, Context context,
      WorkspacePreferences workspacePreferences, CustomFieldStore customFieldRepository) {
    return new CsvFileImporter(syncApi, userSettings, csvFieldMapper, analyticsTracker, context, workspacePreferences, customFieldRepository);
  }
}
