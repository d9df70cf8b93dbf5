/*
 * Static setters that fill an UpgradeSubscriptionsWorker's workspaceLoader and userStorage fields.
 * Each writes one field directly, and since the worker is in another package, those fields must be
 * public.
 */
package app.di.worker;

import ai.sync.calls.billing.network.UpgradeSubscriptionsWorker;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public abstract class UpgradeSubscriptionsWorkerMembersInjector implements MembersInjector<UpgradeSubscriptionsWorker>{

  public static void injectWorkerService(UpgradeSubscriptionsWorker instance, WorkspaceLoader workerService) {
    instance.workspaceLoader = workerService;
  }



  public static void injectWorkerRepository(UpgradeSubscriptionsWorker instance, UserStorage workerRepository) {
    instance.userStorage = workerRepository;
  }


}
