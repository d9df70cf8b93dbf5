package entities

/**
 * Something shown under a title: a tag, a column of the tag board.
 */
interface Titled {
    val title: String
}
