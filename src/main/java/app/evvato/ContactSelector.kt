/*
 * Streams import states and checks whether a CSV field accepts a chosen item.
 */
package app.evvato

import io.reactivex.Observable

interface ContactSelector {
  val selectionEvents: Observable<ImportState>

  fun canSelect(item: CsvFieldItem, selectedItem: DisplayableItem): Boolean

  fun hasSelection(): Boolean
}
