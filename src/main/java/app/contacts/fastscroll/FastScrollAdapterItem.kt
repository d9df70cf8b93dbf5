package app.contacts.fastscroll

/**
 * Item that provides the title used to build its fast-scroll section name.
 */
interface FastScrollAdapterItem {
    /**
     * Only its first non-blank character, uppercased, is shown; blank gives a space.
     */
    val sectionTitle: String
}
