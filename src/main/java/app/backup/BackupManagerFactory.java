/*
 * Creates BackupUseCase instances from four providers: Context, BackupApi, BackupSharer and
 * UserStorage. The constructor and create only keep the providers. get takes one value from each
 * provider, left to right, and hands them to newInstance, which calls the BackupUseCase
 * constructor, so each get returns a separate BackupUseCase.
 */
package app.backup;

import android.content.Context;

import app.context.di.UserStorage;

import dagger.internal.Factory;

public final class BackupManagerFactory implements Factory<BackupUseCase> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<BackupApi> settingsProvider;

  private final javax.inject.Provider<BackupSharer> storageProvider;

  private final javax.inject.Provider<UserStorage> apiProvider;

  public BackupManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BackupApi> settingsProvider, javax.inject.Provider<BackupSharer> storageProvider,
      javax.inject.Provider<UserStorage> apiProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
  }

  public static BackupManagerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<BackupApi> settingsProvider, javax.inject.Provider<BackupSharer> storageProvider,
      javax.inject.Provider<UserStorage> apiProvider) {
    return new BackupManagerFactory(contextProvider, settingsProvider, storageProvider, apiProvider);
  }

  public static BackupUseCase newInstance(Context context, BackupApi settings,
      BackupSharer storage, UserStorage api) {
    return new BackupUseCase(context, settings, storage, api);
  }

  @Override
  public BackupUseCase get() {
    // If any provider throws here, the exception propagates out of get and no BackupUseCase is
    // built.
    return newInstance(contextProvider.get(), settingsProvider.get(), storageProvider.get(), apiProvider.get());
  }
}
