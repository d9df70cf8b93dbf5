package app.util

import app.tags.TagItem

/**
 * A null collection counts as empty, so callers need no separate null check.
 */
fun Collection<*>?.isNullOrEmpty() = this?.isEmpty() ?: true
fun Collection<*>?.sizeOrZero() = this?.size ?: 0

/** The tags of a list item that is given none. */
fun defaultTagList(): List<TagItem> = emptyList()
