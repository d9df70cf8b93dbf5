/*
 * Translates between saved SIM selections and the cards present now, in both directions, and
 * builds a comma-separated label of the selected cards.
 */
package app.simcard

import app.sim.SimCard
import app.sim.SimCardState as SavedSimCardState

class SimCardStateMapper() {


    fun createState(savedSimCards: List<SavedSimCardState>, currentSimCards: List<SimCard>): app.simcard.SimCardState {
        val cards = toCardStates(savedSimCards, currentSimCards)
        return app.simcard.SimCardState(cards, joinLabels(cards))
    }
    fun toCardStates(
        simCardStates: List<SavedSimCardState>,
        simCards: List<SimCard>
    ): List<CardState> {
        val selected = simCardStates.filter { it.isSelected }
        val selectedIds = selected.map { it.id.subscriptionId }
        val selectedNumbers = selected.mapNotNull { it.id.number }
        // A current card counts as selected if a selected saved entry has its subscription id, or
        // if the card has a non-blank number that a selected saved entry also has; for example, a
        // saved selected entry with id 3 and number 555 selects a current card with id 5 and
        // number 555.
        return simCards.map { sim ->
            val sel = selectedIds.contains(sim.subscriptionId) ||
                    (sim.number?.isNotBlank() == true && selectedNumbers.contains(sim.number))
            CardState(sim, sel)
        }
    }

    fun toSimCardStates(
        selectedSimCards: List<SimCard>,
        allSimCards: List<SimCard>
    ): List<SavedSimCardState> {
        val selectedIds = selectedSimCards.map { it.simCardId.subscriptionId }
        val selectedNumbers = selectedSimCards.mapNotNull { it.simCardId.number }

        // Every card in allSimCards is kept along with its flag, so unselected cards are saved
        // too.
        return allSimCards.map { sim ->
            val isSelected = selectedIds.contains(sim.subscriptionId) ||
                    (sim.number?.isNotBlank() == true && selectedNumbers.contains(sim.number))
            SavedSimCardState(sim.simCardId, isSelected)
        }
    }



    /**
     * A card's number is used over its display name whenever the number is non-null; cards with
     * neither, or with a blank result, are left out of the label.
     */
    private fun joinLabels(selected: List<CardState>): String =
        selected
            .filter { it.isSelected }
            .mapNotNull { it.item.number ?: it.item.displayName }
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
