package app.sync2;

import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker;

import app.context.di.UserStorage;

import injection.Injector;

/**
 * Field injection for UpdateAccountNameWorker. Dependencies are written straight into its fields
 * after the worker already exists, not passed through a constructor.
 */
public final class UpdateAccountNameWorkerMembersInjector implements Injector<UpdateAccountNameWorker> {
  public static void injectSyncer(UpdateAccountNameWorker instance,
      AccountNameSettings syncer) {
    instance.accountNameSettings = syncer;
  }

  public static void injectRepository(UpdateAccountNameWorker instance,
      UserStorage repository) {
    instance.userStorage = repository;
  }
}
