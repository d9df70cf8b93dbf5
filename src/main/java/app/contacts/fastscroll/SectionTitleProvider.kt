package app.contacts.fastscroll

/** The list items' name for a fast-scroll item: the same type as FastScrollAdapterItem. */
typealias SectionTitleProvider = FastScrollAdapterItem
