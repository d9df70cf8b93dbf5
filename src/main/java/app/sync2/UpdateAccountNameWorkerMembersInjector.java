/*
 * Static setters write an AccountNameSettings and a UserStorage straight into the
 * accountNameSettings and userStorage fields of an UpdateAccountNameWorker that already exists.
 * The two calls do not depend on each other and can run in either order.
 */
package app.sync2;

import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public abstract class UpdateAccountNameWorkerMembersInjector implements MembersInjector<UpdateAccountNameWorker> {
  public static void injectSyncer(UpdateAccountNameWorker instance,
      AccountNameSettings syncer) {
    instance.accountNameSettings = syncer;
  }

  public static void injectRepository(UpdateAccountNameWorker instance,
      UserStorage repository) {
    instance.userStorage = repository;
  }
}
