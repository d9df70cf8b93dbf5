/*
 * The two row kinds of the SIM card picker list are a data-free placeholder and a SIM card with
 * its selection state and color.
 */
package simcard.picker

import sylano.adapter.Identifiable

sealed class SimCardListItem {
    object SimCardPlaceholderItem : SimCardListItem()

    data class SimCardItem(
        val simCard: app.sim.SimCard,
        val isSelected: Boolean,
        val cardColor: Int
    ) : SimCardListItem(),
        Identifiable {

        /**
         * The uuid depends only on simCardId, so a card keeps the same identity when isSelected or
         * cardColor changes.
         */
        override val uuid: String = simCard.simCardId.hashCode().toString()
    }
}
