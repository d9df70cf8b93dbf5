package tags.edit

/**
 * The edit-tags view model as EditTagListViewModel implements it: EditTagListContract, which the
 * fragment and its adapter call, and the screen's lifecycle hooks.
 */
interface IEditTagListViewModel : EditTagListContract {

  fun onViewStarted() {}

  fun onVisibilityChanged(isVisible: Boolean)

  fun onRetryClick()

  fun onViewStopped() {}

  /** The edit list has no select-all or multi-selection; its rows toggle one by one. */
  override fun setSelectAll(selectAll: Boolean) {}

  override fun clearSelection() {}
}
