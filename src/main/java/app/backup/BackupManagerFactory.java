package app.backup;

import android.content.Context;

import app.context.di.UserStorage;

import pp.d_2;

/**
 * Builds BackupUseCase. The field names do not match the types: settingsProvider supplies
 * BackupApi, storageProvider supplies BackupSharer and apiProvider supplies UserStorage.
 */
public final class BackupManagerFactory implements d_2<BackupUseCase> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<BackupApi> settingsProvider;

  private final bq.a_2<BackupSharer> storageProvider;

  private final bq.a_2<UserStorage> apiProvider;

  public BackupManagerFactory(bq.a_2<Context> contextProvider,
      bq.a_2<BackupApi> settingsProvider, bq.a_2<BackupSharer> storageProvider,
      bq.a_2<UserStorage> apiProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
  }

  public static BackupManagerFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<BackupApi> settingsProvider, bq.a_2<BackupSharer> storageProvider,
      bq.a_2<UserStorage> apiProvider) {
    return new BackupManagerFactory(contextProvider, settingsProvider, storageProvider, apiProvider);
  }

  public static BackupUseCase newInstance(Context context, BackupApi settings,
      BackupSharer storage, UserStorage api) {
    // The argument order must match the BackupUseCase constructor: Context, BackupApi,
    // BackupSharer, UserStorage.
    return new BackupUseCase(context, settings, storage, api);
  }

  @Override
  public BackupUseCase get() {
    return newInstance(contextProvider.get(), settingsProvider.get(), storageProvider.get(), apiProvider.get());
  }
}
