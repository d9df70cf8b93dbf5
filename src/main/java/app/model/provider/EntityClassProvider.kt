package app.model.provider

import app.di.android.TagListFragment
import app.di.android.TagListViewModel
import app.di.android.TagListViewModel2
import app.di.providers.FragmentViewModelBinder

class EntityClassProvider : FragmentViewModelBinder<TagListFragment, TagListViewModel2, TagListViewModel>() {

    /**
     * The class given here must match the second type argument, TagListViewModel2.
     */
    override fun getViewModelClass(): Class<TagListViewModel2> = TagListViewModel2::class.java
}
