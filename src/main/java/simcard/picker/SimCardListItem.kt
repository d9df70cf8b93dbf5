package simcard.picker

import sylano.adapter.Identifiable

sealed class SimCardListItem {
    object SimCardPlaceholderItem : SimCardListItem()

    data class SimCard(
        val simCard: app.sim.SimCard,
        override val isSelected: Boolean,
        val colorResId: Int
    ) : SimCardListItem(),
        Identifiable {

        /**
         * The key comes from simCardId's hash, so it stays the same for one SIM each time the list
         * is rebuilt.
         */
        private val key: String = simCard.simCardId.hashCode().toString()
    }
}
