/*
 * Storage contract for the list of SIM card states, which is read and replaced as a whole.
 */
package app.sim

interface SimCardListStore {
    fun get(): List<SimCardState>
    fun setSimCards(list: List<SimCardState>)
}
