/*
 * Returns the SIM cards the injected manager currently reports, unchanged.
 */
package app.simcard

import app.sim.SimCard
import app.sim.SimCardManager

class SimCardLoader (
    private val manager: SimCardManager
){

    fun loadSimCards(): List<SimCard> {
        return manager.getSimCards()
    }
}
