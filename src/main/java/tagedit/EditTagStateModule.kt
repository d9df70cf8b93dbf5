/*
 * Dagger module supplying TagsArguments built from the injected EditTagActivity's tag data.
 */
package tagedit

import ai.sync.calls.tag.edit.EditTagActivity
import app.billing.TagsArguments
import dagger.Module
import dagger.Provides

@Module
class EditTagStateModule {

    @Provides
    fun provideEditTagState(activity: EditTagActivity): TagsArguments = TagsArguments(activity.getTagData())
}
