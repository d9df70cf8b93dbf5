/*
 * Maps a null or empty list to null and passes any other list through.
 */
package viewutil

fun <T> List<T>?.nullIfEmpty(): List<T>? = if (this.isNullOrEmpty()) null else this
