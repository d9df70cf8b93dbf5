/*
 * Turns device SIM cards into picker list rows. Each card gets a color chosen by its slot index,
 * and each card row is followed by a placeholder row.
 */
package app.di.ui2

import ai.sync.call.R
import android.content.Context
import app.sim.SimCard
import simcard.picker.SimCardListItem
import simcard.picker.SimCardListItem.SimCardItem
import simcard.picker.SimCardListItem.SimCardPlaceholderItem

class SimCardPickerMapper(private val context: Context) {
    companion object {
        private val simCardColors = listOf(
            R.color.sim_color_1, R.color.sim_color_2, R.color.sim_color_3
        )

        /**
         * The index wraps around the three colors. For example, slot 4 gives 4 % 3 = 1, which is
         * sim_color_2.
         */
        fun colorAt(index: Int): Int = simCardColors[index % simCardColors.size]
    }

    /**
     * The output has twice as many rows as there are cards. Two cards give [card0, placeholder,
     * card1, placeholder]. Every card row starts selected unless selectedByDefault is false.
     */
    fun mapCards(cards: List<SimCard>, selectedByDefault: Boolean = true): List<SimCardListItem> {
        return cards.map { card ->
            SimCardItem(
                simCard = card,
                isSelected = selectedByDefault,
                cardColor = colorAt(card.simSlotIndex)
            )
        }.flatMap { listOf<SimCardListItem>(it, SimCardPlaceholderItem) }
    }
}
