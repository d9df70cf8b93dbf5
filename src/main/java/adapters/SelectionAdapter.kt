package adapters

/**
 * A list whose rows can be chosen. IT is the item type, SL the callback that receives the choice;
 * notifySelectionChanged hands the current choice to it.
 */
interface SelectionAdapter<IT, SL> {
    fun notifySelectionChanged()
}
