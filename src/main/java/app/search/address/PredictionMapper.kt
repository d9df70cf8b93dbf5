package app.search.address

import com.google.android.libraries.places.api.model.AutocompletePrediction

class PredictionMapper {

    fun toItems(predictions: List<AutocompletePrediction>): List<SearchItem> {
        // No predictions yields only the end marker, without a header.
        if (predictions.isEmpty()) {
            return listOf(SearchItem.EndItem)
        }

        // Each place is followed by a divider, so two predictions give six items: header, place,
        // divider, place, divider, end.
        return mutableListOf<SearchItem>().apply {
            add(SearchItem.HeaderItem)
            predictions.forEach { prediction ->
                SearchItem.PlaceItem(
                    placeId = prediction.placeId,
                    nameShort = prediction.getPrimaryText(null).toString(),
                    nameFull = prediction.getSecondaryText(null).toString()
                ).also(::add)
                add(SearchItem.DividerItem)
            }
            SearchItem.EndItem.also(::add)
        }
    }

}
