package app.search.address

/**
 * A row of the address search: the nearby-places header, a found place, the divider after it and
 * the "powered by Google" row that ends the list.
 */
sealed class SearchItem {
    object NearbyPlace : SearchItem()

    data class Address(val id: String, val primaryText: String, val secondaryText: String) : SearchItem()

    object SectionDivider : SearchItem()

    object PoweredByGoogle : SearchItem()
}
