package app.account2

/**
 * Takes a list of selectable and marks whether each one is selected
 * based on [SelectionCache] state.
 *
 * @param T the type of item to check if is selected.
 * @param <T> extends [Selectable] interface.
 * @return list that contains updated selection state.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Selectable> SelectionCache<T>.applySelection(items: List<T>): List<T> {
  // The cache lock is held so both UUID sets are read in one consistent state.
  try {
    getLock().lock()
    return items.map { item ->
      var isItemSelected = item.isSelected
      if (getSelectedUuids().contains(item.uuid)) isItemSelected = true
      // Checked last, so a UUID found in both sets ends up deselected. A UUID in neither set keeps
      // the item's own flag.
      if (getDeselectedUuids().contains(item.uuid)) isItemSelected = false
      // The cast is unchecked, so withSelected must return a T or callers get a ClassCastException
      // later.
      item.withSelected(isItemSelected) as T
    }
  } finally {
    getLock().unlock()
  }
}
