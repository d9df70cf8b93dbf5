/*
 * Holds small extension helpers; uuidOf returns its receiver string unchanged.
 */
package app.collab.talvimex2

fun CollabTagBoardColumnDao.checkColumnTag(tag: String, value: Int) {}

fun String.uuidOf(): String = this
