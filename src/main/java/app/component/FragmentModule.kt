/*
 * Supplies the dependencies of AfterCallFragment in two ways. Some methods return an injected
 * object under an interface or base type. The rest obtain a view model from the fragment's
 * ViewModelStore through a factory that defers to an injected javax.inject.Provider, so that view
 * model belongs to the fragment, survives its configuration changes and is created only when the
 * store lacks its class key. DueDateMenuViewModel and AfterCallViewModel are also bound directly,
 * outside that store. The class holds no fields, so its methods can be called in any order.
 */
package app.component

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.aftercall.NameTabViewModel
import app.aftercall.PageSelector
import app.mimerix.AfterCallNoteViewModel
import app.mimerix.CallSession
import app.contact.actions.ContactActions
import app.contact.actions.ContactActionsNavigator
import app.di.viewmodel.TabListener
import app.injection.provider.JobTitleView
import app.injection.provider.LoadInfoUseCase as JobTitleViewModel
import app.message2.MessageActions
import app.message2.MessageDialogs
import app.reminder.AfterCallRemindViewModel
import app.reminder.AfterCallRemindViewModelContract
import app.service.SuggestedNameView
import app.service.SuggestedNameService as SuggestedNameViewModel
import app.timepicker.FragmentTimePickerLauncher
import app.timepicker.TimePickerLauncher
import aftercall.block.BlockViewModel
import aftercall.block.BlockViewModelApi
import aftercall.di.AfterCallFragment
import aftercall.di.AfterCallViewModel
import aftercall.duedate.DueDateViewModel as DueDateContract
import aftercall.duedate.DueDateItemDelegate
import aftercall.duedate.DueDateListener
import aftercall.duedate.DueDateMenuViewModel
import aftercall.task.TaskTabsState
import aftercall.task.TaskTabsViewModel
import aftercall.ui.AfterCallTagContract
import aftercall.ui.AfterCallTagPresenter
import analytics.AnalyticsTracker
import analytics.TrackEventListener
import belteren.AfterCallMessageContract
import belteren.AfterCallMessageViewModel
import aftercall.AfterCallTaskTitlePresenter
import aftercall.AfterCallTaskTitleViewModel
import adapter.diff.DiffListAdapter

class FragmentModule {
	/**
	 * MessageDialogs is returned unchanged as MessageActions; no new object is made.
	 */
	fun provideNavigation(navigation: MessageDialogs): MessageActions = navigation

	/**
	 * The store key is AfterCallMessageViewModel's class while the return type is
	 * AfterCallMessageContract, so callers see only the contract, and a later call with the same
	 * fragment returns the instance created by the first.
	 */
	fun provideAfterCallMessageContract(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<AfterCallMessageViewModel>): AfterCallMessageContract {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[AfterCallMessageViewModel::class.java]
	}

	fun provideJourneyNavigation(navigation: ContactActionsNavigator): ContactActions = navigation

	fun provideRouteNavigation(navigation: FragmentTimePickerLauncher): TimePickerLauncher = navigation

	fun provideAfterCallRemindViewModel(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<AfterCallRemindViewModel>): AfterCallRemindViewModelContract {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[AfterCallRemindViewModel::class.java]
	}

	fun provideAfterCallTagContract(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<AfterCallTagPresenter>): AfterCallTagContract {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[AfterCallTagPresenter::class.java]
	}

	fun provideBlockViewModel(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<BlockViewModel>): BlockViewModelApi {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[BlockViewModel::class.java]
	}

	fun providePageSelector(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<NameTabViewModel>): PageSelector {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[NameTabViewModel::class.java]
	}

	/**
	 * Runs the builder anew on every call, registering DueDateItemDelegate as the adapter's only
	 * delegate.
	 */
	fun provideAdapterDecorator(adapter: DueDateItemDelegate): DiffListAdapter =
		DiffListAdapter.Builder().add(adapter).build()

	/**
	 * Exposes the fragment under the plain Fragment type for dependencies that accept any
	 * Fragment.
	 */
	fun provideFragmentHost(fragment: AfterCallFragment): Fragment = fragment

	/**
	 * JobTitleViewModel is the import alias of LoadInfoUseCase, so that class is both the store
	 * key and the object returned as JobTitleView.
	 */
	fun provideJobTitleView(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<JobTitleViewModel>): JobTitleView {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[JobTitleViewModel::class.java]
	}

	/**
	 * SuggestedNameViewModel aliases SuggestedNameService; the service class is what the
	 * fragment's store creates and retains.
	 */
	fun provideSuggestedNameView(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<SuggestedNameViewModel>): SuggestedNameView {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[SuggestedNameViewModel::class.java]
	}

	/**
	 * The store holds a CallSession, handed out as AfterCallNoteViewModel.
	 */
	fun provideAfterCallNoteViewModel(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<CallSession>): AfterCallNoteViewModel {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[CallSession::class.java]
	}

	/**
	 * The injected DueDateMenuViewModel is returned as given. It does not go through the fragment's
	 * ViewModelStore the way provideDueDateViewModel does.
	 */
	fun provideListenerBinder(listener: DueDateMenuViewModel): DueDateListener = listener

	/**
	 * This AfterCallViewModel is the injected one, not fetched from the activity's store the way
	 * AfterCallModule.provideAfterCallViewModel does.
	 */
	fun provideActivityNavigation(navigation: AfterCallViewModel): TabListener = navigation

	/**
	 * DueDateContract is the import alias of DueDateViewModel; the stored object is a
	 * DueDateMenuViewModel, the same class provideListenerBinder hands out directly.
	 */
	fun provideDueDateViewModel(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<DueDateMenuViewModel>): DueDateContract {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[DueDateMenuViewModel::class.java]
	}

	fun provideAfterCallTaskTitleViewModel(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<AfterCallTaskTitlePresenter>): AfterCallTaskTitleViewModel {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[AfterCallTaskTitlePresenter::class.java]
	}

	/**
	 * TaskTabsViewModel lives in the fragment's store, so the state it exposes as TaskTabsState
	 * outlives recreation of the fragment's view.
	 */
	fun provideTaskTabsState(fragment: AfterCallFragment, viewModelProvider: javax.inject.Provider<TaskTabsViewModel>): TaskTabsState {
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(fragment, factory)[TaskTabsViewModel::class.java]
	}

	/**
	 * Exposes the tracker under TrackEventListener so consumers receive only that interface.
	 */
	fun provideAnalyticsTracker(analyticsTracker: AnalyticsTracker): TrackEventListener = analyticsTracker
}
