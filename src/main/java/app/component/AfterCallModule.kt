/*
 * Supplies the after-call activity's dependencies. Most methods hand back an injected
 * implementation under an interface type. One wraps ActiveContactLink in a new ContactLinkChanges,
 * one fetches AfterCallViewModel from the activity's ViewModelStore, and one packs the activity's
 * call data into AfterCallViewModel.Arguments. No method keeps state; each works only on its
 * parameters.
 */
package app.component

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.aftercall.AfterCallActivity
import androidx.lifecycle.ViewModelProvider
import app.contact.details.ActiveContactLink
import app.contact.details.ContactLinkChanges
import app.di.factory.NameCompleteHolder
import app.di.factory.NameCompleteSource
import app.di.factory.SuggestionHolder
import app.di.factory.SuggestionSource
import app.di.factory.TabChangeHolder
import app.di.factory.TabChangeSource
import app.di.factory.TagChangeHolder
import app.di.factory.TagChangeSource
import app.ui.ActivityHelperBase
import aftercall.di.AfterCallViewModel
import aftercall.di.SearchViewModel
import aftercall2.CallCounter
import aftercall2.CallCounterImpl
import aftercall2.CallInfoSource
import aftercall2.CallInfoSourceImpl

class AfterCallModule: ActivityHelperBase<AfterCallActivity>() {
	/**
	 * Returns the injected implementation unchanged, so consumers depend only on the CallCounter
	 * interface.
	 */
	fun provideCallUseCase(useCase: CallCounterImpl): CallCounter = useCase

	/**
	 * Builds a new ContactLinkChanges on each invocation; any link state it sees comes from the
	 * ActiveContactLink passed in.
	 */
	fun provideContactLinkController(activeContactLink: ActiveContactLink): ContactLinkChanges =
		ContactLinkChanges(activeContactLink)

	fun provideCallStateUseCase(useCase: CallInfoSourceImpl): CallInfoSource = useCase

	fun provideNameChangeListener(nameChangeListener: SuggestionHolder): SuggestionSource = nameChangeListener

	fun provideCallListener(listener: NameCompleteHolder): NameCompleteSource = listener

	fun provideContactListener(listener: TabChangeHolder): TabChangeSource = listener

	fun provideMessageListener(listener: TagChangeHolder): TagChangeSource = listener

	// The view model is scoped to the activity and created through the injected provider.
	fun provideAfterCallViewModel(activity: AfterCallActivity, viewModelProvider: javax.inject.Provider<AfterCallViewModel>): SearchViewModel {
		// ViewModelProvider consults the factory only when the activity's store holds no
		// AfterCallViewModel, so the injected provider is not asked again across configuration
		// changes.
		val factory = ViewModelFactory { viewModelProvider.get() }
		return ViewModelProvider(activity, factory)[AfterCallViewModel::class.java]
	}

	/**
	 * getCallData() is read at the moment this runs and is not cached here.
	 */
	fun provideActivityState(activity: AfterCallActivity) =
		AfterCallViewModel.Arguments(activity.getCallData())
}
