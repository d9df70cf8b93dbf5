/*
 * Supplies the tag details list screen's dependencies to a fragment view-model binder. It names
 * the fragment's own view model class and exposes the shared tag board view model, the fragment's
 * disposables and child fragment manager, and a navigation object built around the fragment and
 * its activity.
 */
package tag.details

import androidx.fragment.app.FragmentManager
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.di.providers.FragmentViewModelBinder
import app.injection.ActivityTagBoardNavigation
import app.injection.TagBoardNavigation
import app.injection.TagBoardViewModel
import app.injection.TagDetailsListFragment
import app.injection.TagDetailsListViewModel
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import tag.autosave.AutoSaveView

class TagDetailsListModule : FragmentViewModelBinder<TagDetailsListFragment, TagDetailsListViewModel, TagBoardViewModel>() {

    override fun getViewModelClass() = TagDetailsListViewModel::class.java

    /**
     * Code asking for an AutoSaveView receives this same tag board view model.
     */
    fun provideViewModel(viewModel: TagBoardViewModel): AutoSaveView {
        return viewModel
    }

    fun provideDisposables(fragment: TagDetailsListFragment): CompositeDisposable {
        return fragment.viewDisposables
    }

    fun provideChildFragmentManager(fragment: TagDetailsListFragment): FragmentManager {
        return fragment.childFragmentManager
    }

    fun providePresenter(fragment: TagDetailsListFragment,
                         activityNavigation: ContactActionRouter,
                         gson: Gson
    ): TagBoardNavigation {
        // requireActivity() throws when the fragment is not attached, so this may only be called
        // while the fragment is attached.
        return ActivityTagBoardNavigation(fragment, fragment.requireActivity(), activityNavigation,
                FragmentSmsNavigator(fragment), gson
        )
    }

}
