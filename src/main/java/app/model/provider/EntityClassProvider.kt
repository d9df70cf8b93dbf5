package app.model.provider

import app.di.android.TagListFragment
import app.di.android.TagListViewModel
import app.di.android.TagListViewModelImpl
import app.di.providers.FragmentViewModelBinder

class EntityClassProvider : FragmentViewModelBinder<TagListFragment, TagListViewModelImpl, TagListViewModel>() {

    /**
     * The class given here must match the second type argument, TagListViewModelImpl.
     */
    override fun getViewModelClass(): Class<TagListViewModelImpl> = TagListViewModelImpl::class.java
}
