package collect

/** A growable list of items, filled in order. */
class ItemList<T> : ArrayList<T>()
