/*
 * Static setters that store an IntegrityCheckRunner into the integrityLogger field and a
 * UserStorage into the analyticsTracker field of an IntegrityCheckWorker. Each call overwrites the
 * field.
 */
package integrity.check;

import ai.sync.calls.common.analytics.develop.IntegrityCheckWorker;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public abstract class IntegrityCheckWorkerInjector implements MembersInjector<IntegrityCheckWorker> {

  public static void injectIntegrityLogger(IntegrityCheckWorker instance, IntegrityCheckRunner logger) {
    instance.integrityLogger = logger;
  }

  public static void injectAnalyticsTracker(IntegrityCheckWorker instance, UserStorage tracker) {
    instance.analyticsTracker = tracker;
  }

}
