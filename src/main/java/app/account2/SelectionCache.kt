package app.account2

import java.util.concurrent.locks.ReentrantLock

class SelectionCache<T> {

  /**
   * ReentrantLock lets setSelection call select or deselect while it already holds the lock, and
   * lets applySelection hold it across several calls.
   */
  private val lock = ReentrantLock()

  private val items = hashMapOf<String, T>()
  private val selectedUuids = linkedSetOf<String>()
  private val deselectedUuids = linkedSetOf<String>()

  /**
   * Only UUIDs that have an entry in items are returned. The map keeps the insertion order of the
   * linked set.
   */
  private fun collectItems(selected: Boolean): Map<String, T> {
    return try {
      lock.lock()
      val source = if (selected) selectedUuids else deselectedUuids
      source
        .map { it to items[it] }
        .filter { it.second != null }
        .associate { it.first to it.second!! }
    } finally {
      lock.unlock()
    }
  }

  fun clear() {
    try {
      lock.lock()
      selectedUuids.clear()
      deselectedUuids.clear()
      items.clear()
    } finally {
      lock.unlock()
    }
  }

  /**
   * Callers who read the live UUID sets should hold this lock while they do, as applySelection
   * does.
   */
  fun getLock() = lock

  /**
   * Returns a map of selected items with its UUIDs as keys.
   */
  fun getSelectedItems() = collectItems(true)

  /**
   * Returns the live set, not a copy, so later select or deselect calls show through it.
   */
  fun getSelectedUuids(): Set<String> = selectedUuids
  fun getSelectedList() = collectItems(true).values.toList()

  fun getDeselectedUuids(): Set<String> = deselectedUuids

  /**
   * Same as [getSelectedItems()] but for deselected items.
   */
  fun getDeselectedItems() = collectItems(false)

  /**
   * Same as [getSelectedList()] but for deselected items.
   */
  fun getDeselectedList() = collectItems(false).values.toList()

  /**
   * Returns true if any UUID is selected or deselected.
   */
  fun isNotEmpty(): Boolean {
    try {
      lock.lock()
      return !(selectedUuids.isEmpty() && deselectedUuids.isEmpty())
    } finally {
      lock.unlock()
    }
  }

  /**
   * @return if the UUID was deselected before, removes it from deselectedUuids and returns true;
   *         otherwise adds it to selectedUuids and returns false if it is already there.
   */
  fun select(uuid: String, item: T): Boolean {
    try {
      lock.lock()
      // A deselect recorded earlier is cancelled instead of being turned into a selection, so the
      // UUID ends up in neither set.
      return if (deselectedUuids.contains(uuid)) {
        items.remove(uuid)
        deselectedUuids.remove(uuid)
      } else {
        items[uuid] = item
        selectedUuids.add(uuid)
      }
    } finally {
      lock.unlock()
    }
  }

  /**
   * @return true if the cache state has changed because of this operation.
   */
  fun setSelection(uuid: String, item: T, isSelected: Boolean): Boolean {
    try {
      lock.lock()
      // isSelected is treated as the item's current state: a selected item is deselected and an
      // unselected one is selected.
      return if (isSelected) {
        deselect(uuid, item)
      } else {
        select(uuid, item)
      }
    } finally {
      lock.unlock()
    }
  }

  /**
   * @return if the UUID was selected before, removes it from selectedUuids and returns true;
   *         otherwise adds it to deselectedUuids and returns false if it is already there.
   */
  fun deselect(uuid: String, item: T): Boolean {
    try {
      lock.lock()
      return if (selectedUuids.contains(uuid)) {
        items.remove(uuid)
        selectedUuids.remove(uuid)
      } else {
        items[uuid] = item
        deselectedUuids.add(uuid)
      }
    } finally {
      lock.unlock()
    }
  }
}
