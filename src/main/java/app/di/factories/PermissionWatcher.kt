/*
 * Tracks call-log, contacts and notification permission state, and reacts when that state changes.
 * Grant callbacks, main-activity resumes and notifications-activity resumes each ask the
 * PermissionChecker again. Each new distinct state is paired with the previous one and published
 * through behavior relays. When a call-log or contacts change leaves any permission granted,
 * contacts and then calls are imported while a loading flag is raised. After that, a prefetch
 * signal fires and local call syncing is configured. Nothing is observed until init subscribes the
 * three pipelines.
 */
package app.di.factories

import ai.sync.calls.main.MainActivity
import ai.sync.calls.notifications_history.ui.NotificationsActivity
import android.content.Context
import app.analytics.logTimeCompletable
import app.calllog.sync.SyncLastCallsOnBoardUseCase
import app.calls.sync.LocalCallsSyncManager
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts4.ImportContactsUseCase
import app.network.ActivityEvents
import app.network.ActivityLifecycleEvent
import app.network.LifecycleStage
import app.util2.observeOnMainObservable
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.Logger.Default.logInfo
import logging.Logger.Default.logTrace
import permission.PermissionChecker

class PermissionWatcher(
	private val context: Context,
	private val checkPermissionUseCase: PermissionChecker,
	private val importAddressBookContactsUseCase: ImportContactsUseCase,
	private val syncLastDeviceCallsUseCase: SyncLastCallsOnBoardUseCase,
	private val syncUseCase: SyncLocalCallsUseCase,
	private val syncProgress: LocalCallsSyncManager,
) {
	private val disposables = CompositeDisposable()
	/**
	 * Matches on the simple class name only, so another activity with the same short name would
	 * also match.
	 */
	private val isMainActivity = { it: ActivityLifecycleEvent -> it.getClassName() == MainActivity::class.java.simpleName }
	private val isNotificationsActivity = { it: ActivityLifecycleEvent ->
		it.getClassName() == NotificationsActivity::class.java.simpleName
	}
	private val onNotificationPermissionGrantedSubject = PublishRelay.create<Unit>()
	private val onPermissionGrantedSubject = PublishRelay.create<Unit>()
	private val onActivityResumeSubject = PublishRelay.create<Unit>()
	private val onNotificationsActivityResumedSubject = PublishRelay.create<Unit>()
	private val onDataPrefetchedSubject = PublishRelay.create<Unit>()
	/**
	 * A behavior relay, so a late subscriber to the change streams gets the latest change at once.
	 */
	private val onPermissionChangedSubject = BehaviorRelay.create<PermissionStateChange>()
	private val loadingAfterPermissionGrantedSubject = BehaviorRelay.createDefault<Boolean>(false)
	private val onNotificationChangedSubject = BehaviorRelay.create<NotificationPermissionStateChange>()

	private val dataChanged = onDataPrefetchedSubject.hide()
	private val permissionChanged = onPermissionChangedSubject.hide()
	private val notificationPermissionChanged = onNotificationChangedSubject.hide()
	private val loadingAfterPermissionGranted = loadingAfterPermissionGrantedSubject.hide()
	private val distinctPermissionChanged = onPermissionChangedSubject.distinctUntilChanged().hide()
	/**
	 * The startWith value is read once, when the watcher is constructed. After that the value
	 * follows published changes, and repeats are dropped: starting false, a change with contacts
	 * granted emits true once.
	 */
	private val contactsGranted = onPermissionChangedSubject
		.map { it.current.isContactsGranted }
		.startWith(hasContactsPermission())
		.distinctUntilChanged()


	private fun createNotificationState(
	) = NotificationPermissionState(hasNotificationPermission())

	private fun createPermissionState() = PermissionState(hasCallLogsPermission(), hasContactsPermission())

	/**
	 * Deferred so the permission is checked when the import is subscribed, not when it is built.
	 * onErrorComplete turns a failed import into normal completion, so later steps still run.
	 */
	private fun importAddressBookContacts(
	) = Completable.defer {
		if (hasContactsPermission()) {
			logTrace("PermissionWatcher", "importAddressBookContacts: import")
			importAddressBookContactsUseCase.importContacts()
				.doOnComplete { logInfo("PermissionWatcher", "address book contacts imported") }
				.logTimeCompletable("importAddressBookContacts")
		} else {
			logTrace("PermissionWatcher", "importAddressBookContacts: canceled")
			Completable.complete()
		}
	}.onErrorComplete()

	/**
	 * Same shape as the contacts import. Here the request is for the last 50 calls, with force and
	 * local sync turned on.
	 */
	private fun importCalls() = Completable.defer {
		if (hasCallLogsPermission()) {
			logTrace("PermissionWatcher", "importCalls: import")
			syncLastDeviceCallsUseCase.syncLastDevicesCalls(50, force = true, syncLocalCalls = true)
				.doOnComplete { logInfo("PermissionWatcher", "calls imported") }
				.logTimeCompletable("importCalls")
		} else {
			logTrace("PermissionWatcher", "importCalls: canceled")
			Completable.complete()
		}
	}.onErrorComplete()

	private fun hasCallLogsPermission(
	) = checkPermissionUseCase.hasCallLogPermission()

	private fun hasContactsPermission(
	) = checkPermissionUseCase.hasContactsPermission()

	private fun hasNotificationPermission(
	) = checkPermissionUseCase.hasNotificationPermission()

	/**
	 * startWith(Unit) yields the state at subscription time. Re-checks that find the same state
	 * are dropped by distinctUntilChanged. buffer(2, 1) slides a window of two, so states false
	 * then true give one change with current true and prev false. Nothing is emitted until a
	 * second distinct state appears.
	 */
	private fun observeNotificationsPermissionChanges(
	): Observable<NotificationPermissionStateChange> = onNotificationPermissionGrantedSubject
		.mergeWith(onActivityResumeSubject)
		.mergeWith(onNotificationsActivityResumedSubject)
		.startWith(Unit)
		.map { createNotificationState() }
		.doOnNext { logTrace("PermissionWatcher", "observeNotificationsPermissionChanges: permissionState: $it") }
		.distinctUntilChanged()
		.buffer(2, 1)
		.map { it[0] to it[1] }
		.map { (prev, current) -> NotificationPermissionStateChange(current, prev) }
		.doOnNext { logTrace("PermissionWatcher", "observeNotificationsPermissionChanges: PermissionStateChange: $it") }

	/**
	 * Same pairing as the notification stream, but only grant callbacks and main-activity resumes
	 * trigger a re-check.
	 */
	private fun observePermissionChanges(
	) = onPermissionGrantedSubject
		.mergeWith(onActivityResumeSubject)
		.startWith(Unit)
		.map { createPermissionState() }.doOnNext { logTrace("PermissionWatcher", "observePermissionChanges: permissionState: $it") }
		.distinctUntilChanged()
		.buffer(2, 1)
		.map { it[0] to it[1] }
		.map { (prev, current) -> PermissionStateChange(current, prev) }
		.doOnNext { logTrace("PermissionWatcher", "observePermissionChanges: PermissionStateChange: $it") }

	private fun onActivityResume() {
		logTrace("PermissionWatcher", "onActivityResume")
		onActivityResumeSubject.accept(Unit)
	}

	private fun onPermissionGranted() {
		logInfo("PermissionWatcher", "onPermissionGranted")
		onPermissionGrantedSubject.accept(Unit)
	}

	/**
	 * The contacts import must complete before the calls import is subscribed.
	 */
	private fun importContactsAndCalls(
		permissionChange: PermissionStateChange,
	) = importAddressBookContacts()
		.andThen(importCalls())

	/**
	 * A notifications-activity resume is forwarded as a side effect before filtering. Only
	 * main-activity resumes pass the filter, and startWith adds one resume signal when the
	 * subscription starts.
	 */
	private fun watchActivities(
	) = ActivityEvents
		.lifecycleEvents(context)
		.doOnNext { item: ActivityLifecycleEvent ->
			if (isNotificationsActivity(item) && item.getType() == LifecycleStage.RESUME) {
				onNotificationsActivityResumedSubject.accept(Unit)
			}
		}
		.filter { isMainActivity(it)  && it.getType() == LifecycleStage.RESUME }
		.map { }
		.startWith(Unit)
		.subscribeOn(AndroidSchedulers.mainThread())
		.observeOnMainObservable()
		.doOnNext { onActivityResume() }
		.subscribe()


	private fun subscribeNotificationPermissionChanges(
	) = observeNotificationsPermissionChanges()
		.doOnNext { onNotificationChangedSubject.accept(it) }
		.subscribeObservableOnMain { }

	/**
	 * Every change is published to the relay, but imports run only when at least one permission is
	 * granted. For example, going from none to contacts only imports contacts, and the calls
	 * import cancels itself through its own check.
	 */
	private fun subscribePermissionChanges(
	) = observePermissionChanges()
		.doOnNext { onPermissionChangedSubject.accept(it) }
		.filter { it.current.hasAnyPermission }
		.flatMapCompletable { permissionChange ->
			logTrace("PermissionWatcher", "permissionChange: $permissionChange")
			// The loading flag is true from subscription until completion. Import errors are
			// already turned into completion, so the flag is reset either way.
			importContactsAndCalls(permissionChange)
				.doOnSubscribe { loadingAfterPermissionGrantedSubject.accept(true) }
				.doOnComplete { loadingAfterPermissionGrantedSubject.accept(false) }
				.doOnComplete {
					logTrace("PermissionWatcher", "onDataPrefetched: Done")
					onDataPrefetchedSubject.accept(Unit)
					// Call-log permission is checked again here at completion, rather than taken
					// from the change that started the import.
					syncProgress.setLocalCallsEnabled(hasCallLogsPermission())
					syncUseCase.syncLocalCalls(syncLocalCalls = hasCallLogsPermission())
				}
		}
		.subscribeCompletableOnMain { }

	/**
	 * Merges three signals into Unit ticks. Because the loading relay has a default value, a
	 * subscriber gets a tick immediately.
	 */
	fun getDataChanges() = dataChanged
		.mergeWith(permissionChanged.map { })
		.mergeWith(loadingAfterPermissionGranted.map { })

	fun getContactsGranted() = contactsGranted

	/**
	 * Duplicate change objects are suppressed before they are mapped to Unit.
	 */
	fun getNotificationPermissionChanges() = notificationPermissionChanged.distinctUntilChanged().map { }

	/**
	 * Each call adds another full set of subscriptions to the composite.
	 */
	fun init() {
		logInfo("PermissionWatcher", "init: ${createPermissionState()}")
		watchActivities().addTo(disposables)
		subscribePermissionChanges().addTo(disposables)
		subscribeNotificationPermissionChanges().addTo(disposables)
	}

	/**
	 * The relay is created with a default, so the elvis fallback only guards the nullable type.
	 */
	fun isLoading() = loadingAfterPermissionGrantedSubject.value ?: false

	/**
	 * All grant callbacks feed one signal, and the checker decides what is actually granted.
	 */
	fun onCallsPermissionGranted() = onPermissionGranted()
	fun onContactsPermissionGranted() = onPermissionGranted()
	fun onPermissionGrantedFromSettings() = onPermissionGranted()
	fun onCallLogAndContactsGranted() = onPermissionGranted()

	/**
	 * Triggers a notification-state re-check only. The call-log and contacts pipeline is not
	 * touched.
	 */
	fun onNotificationPermissionGranted() {
		logInfo("PermissionWatcher", "onNotificationsPermissionGranted")
		onNotificationPermissionGrantedSubject.accept(Unit)
	}

	data class PermissionStateChange(val current: PermissionState, val prev: PermissionState?)

	data class NotificationPermissionStateChange(
		val current: NotificationPermissionState,
		val prev: NotificationPermissionState?
	)

	/**
	 * The flag is private, so outside code can tell states apart only through data-class equality,
	 * which distinctUntilChanged relies on.
	 */
	data class NotificationPermissionState(
		private val isNotificationGranted: Boolean,
	)

	data class PermissionState(
		private val isCallLogsGranted: Boolean,
		val isContactsGranted: Boolean,
	) {
		/**
		 * Computed from the constructor values, for example (false, true) gives true. It is
		 * declared in the body, so it is not part of equals.
		 */
		val hasAnyPermission = isCallLogsGranted || isContactsGranted
	}

	companion object

}
