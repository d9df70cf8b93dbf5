/*
 * Fills the backupUseCase and userStorage fields of an existing BackupWorker through two
 * independent static setters, each of which overwrites one field.
 */
package app.backup;

import ai.sync.calls.common.backup.BackupWorker;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public abstract class BackupWorkerMembersInjector implements MembersInjector<BackupWorker> {
  public static void injectSettings(BackupWorker instance, BackupUseCase settings) {
    instance.backupUseCase = settings;
  }

  public static void injectApi(BackupWorker instance, UserStorage api) {
    instance.userStorage = api;
  }
}
