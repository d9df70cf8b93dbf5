/*
 * Binds the edit activity as a FragmentActivity and builds view-model arguments from its launch
 * intent.
 */
package app.di.contact

import ai.sync.calls.calls.info.contact.edit.EditContactActivity
import androidx.fragment.app.FragmentActivity
import app.settings.EditCustomFieldsViewModel
import dagger.Module
import dagger.Provides

@Module
class EditContactModule {

    @Provides
    fun provideActivity(activity: EditContactActivity): FragmentActivity = activity

    /**
     * The !! throws NullPointerException if the intent lacks EXTRA_CONTACT_UUID.
     */
    @Provides
    fun provideEditContactArgs(activity: EditContactActivity) =
        EditCustomFieldsViewModel.Arguments(activity.intent.getStringExtra("EXTRA_CONTACT_UUID")!!)
}
