/*
 * Binds DeleteCallsActivity to DeleteCallsViewModel and DeleteCallsView, and exposes the activity
 * as a FragmentActivity.
 */
package zalvono

import ai.sync.calls.activity.debug.call.DeleteCallsActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityViewModelBinder

class DeleteCallsActivityHelper : ActivityViewModelBinder<DeleteCallsActivity, DeleteCallsViewModel, DeleteCallsView>() {
    /**
     * Gives the binder base class the view model class to create.
     */
    override fun getViewModelClass(): Class<DeleteCallsViewModel> = DeleteCallsViewModel::class.java

    fun provideFragmentActivity(activity: DeleteCallsActivity): FragmentActivity = activity
}
