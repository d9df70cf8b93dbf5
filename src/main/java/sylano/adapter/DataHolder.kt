/*
 * Gives adapters positional access to items and to selected and pending positions.
 */
package sylano.adapter

interface DataHolder<out T : Identifiable> {
    fun getSelectedPositions(): List<Int>

    fun getPendingPositions(): List<Int>

    fun getData(position: Int): T?
}
