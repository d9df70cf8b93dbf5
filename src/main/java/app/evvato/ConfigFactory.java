/*
 * Builds CsvImportViewModel from nine dependencies. The factory holds one Provider per dependency,
 * and get() resolves all of them. It then passes the values to the static newInstance, which calls
 * the CsvImportViewModel constructor with them in order. create() is only a static shorthand for
 * the constructor, and the factory keeps nothing between get() calls apart from the providers
 * themselves.
 */
package app.evvato;

import analytics.AnalyticsTracker;
import android.content.Context;
import app.customfield.data.CustomFieldStore;
import app.sync.UpdateCountProvider;
import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import com.google.gson.Gson;
import dagger.internal.Factory;

/**
 * Supplies a fresh CsvImportViewModel per get(), with every collaborator drawn from its
 * provider at that call. Whether the Context, Gson or CustomFieldStore instances are shared is
 * decided by the providers.
 */
public final class ConfigFactory implements Factory<CsvImportViewModel> {
  /**
   * Supplies the UploadFileResult that becomes the first CsvImportViewModel constructor argument.
   */
  private final Provider<UploadFileResult> viewModelProvider;

  private final Provider<Context> context;

  private final Provider<FieldMapper> fieldMapper;

  private final Provider<CsvFileImporter> csvFileImporter;

  private final Provider<Gson> gson;

  private final Provider<AnalyticsTracker> analyticsTracker;

  private final Provider<UpdateCountProvider> updateCountProvider;

  private final Provider<WorkspacePreferences> workspacePreferences;

  private final Provider<CustomFieldStore> customFieldStore;

  /**
   * Only stores the providers and calls none of them, so creating the factory resolves no
   * dependency.
   */
  public ConfigFactory(Provider<UploadFileResult> viewModelProvider, Provider<Context> context,
      Provider<FieldMapper> fieldMapper, Provider<CsvFileImporter> csvFileImporter,
      Provider<Gson> gson, Provider<AnalyticsTracker> analyticsTracker,
      Provider<UpdateCountProvider> updateCountProvider,
      Provider<WorkspacePreferences> workspacePreferences,
      Provider<CustomFieldStore> customFieldStore) {
    this.viewModelProvider = viewModelProvider;
    this.context = context;
    this.fieldMapper = fieldMapper;
    this.csvFileImporter = csvFileImporter;
    this.gson = gson;
    this.analyticsTracker = analyticsTracker;
    this.updateCountProvider = updateCountProvider;
    this.workspacePreferences = workspacePreferences;
    this.customFieldStore = customFieldStore;
  }

  @Override
  public CsvImportViewModel get() {
    // Each provider is queried exactly once per call, left to right, because Java evaluates
    // arguments in that order. A provider that throws stops the call before later providers run
    // and before any CsvImportViewModel is built.
    return newInstance(viewModelProvider.get(), context.get(), fieldMapper.get(), csvFileImporter.get(), gson.get(), analyticsTracker.get(), updateCountProvider.get(), workspacePreferences.get(), customFieldStore.get());
  }

  /**
   * Equivalent to calling the constructor; it exists so callers can build the factory without
   * using new.
   */
  public static ConfigFactory create(Provider<UploadFileResult> viewModelProvider,
      Provider<Context> context, Provider<FieldMapper> fieldMapper,
      Provider<CsvFileImporter> csvFileImporter, Provider<Gson> gson,
      Provider<AnalyticsTracker> analyticsTracker,
      Provider<UpdateCountProvider> updateCountProvider,
      Provider<WorkspacePreferences> workspacePreferences,
      Provider<CustomFieldStore> customFieldStore) {
    return new ConfigFactory(viewModelProvider, context, fieldMapper, csvFileImporter, gson, analyticsTracker, updateCountProvider, workspacePreferences, customFieldStore);
  }

  /**
   * Arguments are matched by position only. The ninth argument arrives here as
   * customFieldRepository but comes from the customFieldStore provider in get(). Direct callers
   * must keep the order of the CsvImportViewModel constructor.
   */
  public static CsvImportViewModel newInstance(UploadFileResult viewModelProvider,
      Context context, FieldMapper fieldMapper, CsvFileImporter csvFileImporter, Gson gson,
      AnalyticsTracker analyticsTracker, UpdateCountProvider updateCountProvider,
      WorkspacePreferences workspacePreferences, CustomFieldStore customFieldRepository) {
    return new CsvImportViewModel(viewModelProvider, context, fieldMapper, csvFileImporter, gson, analyticsTracker, updateCountProvider, workspacePreferences, customFieldRepository);
  }
}
