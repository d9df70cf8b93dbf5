/*
 * Builds a new list with every element equal to old swapped for new.
 */
package app.account2

fun <E> Iterable<E>.replaceItem(old: E, new: E): List<E> {
  return map { if (it == old) new else it }
}
