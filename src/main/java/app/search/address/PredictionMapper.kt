/*
 * Turns Places autocomplete predictions into search list rows.
 */
package app.search.address

import com.google.android.libraries.places.api.model.AutocompletePrediction

class PredictionMapper {

    /**
     * An empty list gives only PoweredByGoogle. Otherwise the list is NearbyPlace, then each
     * address followed by a divider, then PoweredByGoogle. For example, 2 predictions give 6
     * items.
     */
    fun toItems(predictions: List<AutocompletePrediction>): List<SearchItem> {
        if (predictions.isEmpty()) {
            return listOf(SearchItem.PoweredByGoogle)
        }

        return mutableListOf<SearchItem>().apply {
            add(SearchItem.NearbyPlace)
            predictions.forEach { prediction ->
                SearchItem.Address(
                    id = prediction.placeId,
                    primaryText = prediction.getPrimaryText(null).toString(),
                    secondaryText = prediction.getSecondaryText(null).toString()
                ).also(::add)
                add(SearchItem.SectionDivider)
            }
            SearchItem.PoweredByGoogle.also(::add)
        }
    }

}
