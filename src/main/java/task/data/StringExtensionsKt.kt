/*
 * Shortens a string to its first maxLength characters; a negative limit or one above the length
 * returns it unchanged.
 */
package task.data

fun String.truncate(maxLength: Int) = if (maxLength >= 0 && maxLength <= length) {
    take(maxLength)
} else this
