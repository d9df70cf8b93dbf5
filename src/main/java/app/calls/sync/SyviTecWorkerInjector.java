package app.calls.sync;

import ai.sync.calls.syvitec.worker.SyviTecWorker;

import analytics.AnalyticsTracker;
import analytics.EventSink;

import app.context.di.UserStorage;
import app.feed.pager.PagerController;
import app.providers.SyncOrchestrator;

import dagger.MembersInjector;

/**
 * Dependencies are written straight into SyviTecWorker fields, which must therefore be visible
 * from this package. Each setter overwrites any earlier value, and the six calls are independent
 * of one another.
 */
public abstract class SyviTecWorkerInjector implements MembersInjector<SyviTecWorker> {

	public static void injectEventSink(SyviTecWorker instance, EventSink eventSink) {
		instance.eventSink = eventSink;
	}

	public static void injectAnalyticsTracker(SyviTecWorker instance, AnalyticsTracker analyticsTracker) {
		instance.analyticsTracker = analyticsTracker;
	}

	public static void injectPagerController(SyviTecWorker instance, PagerController pagerController) {
		instance.pagerController = pagerController;
	}

	public static void injectSyncOrchestrator(SyviTecWorker instance, SyncOrchestrator syncOrchestrator) {
		instance.syncOrchestrator = syncOrchestrator;
	}

	public static void injectLocalCallsSyncManager(SyviTecWorker instance, LocalCallsSyncManager localCallsSyncManager) {
		instance.localCallsSyncManager = localCallsSyncManager;
	}

	public static void injectUserStorage(SyviTecWorker instance, UserStorage userStorage) {
		instance.userStorage = userStorage;
	}
}
