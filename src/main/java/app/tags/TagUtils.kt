/*
 * Helpers around tags: decoding stored sort orders, case-insensitive title lookup and converting a
 * supported Tag into a TagModel.
 */
package app.tags

fun sortOrderFromInt(type: Int?, fallback: SortOrder = SortOrder.CUSTOM): SortOrder {
    if (type == null) {
        return fallback
    }

    // Unknown codes give the fallback, so 7 returns the fallback while -1 returns CUSTOM.
    return when (type) {
        SortOrder.ALPHABETICAL.value -> SortOrder.ALPHABETICAL
        SortOrder.CONTACTED.value -> SortOrder.CONTACTED
        SortOrder.ADDED.value -> SortOrder.ADDED
        SortOrder.CUSTOM.value -> SortOrder.CUSTOM
        else -> fallback
    }
}

fun sortOrderFromName(type: String?, fallback: SortOrder = SortOrder.CUSTOM): SortOrder {
    if (type == null) {
        return fallback
    }

    // Unlike the int variant, an unknown name is not mapped to the fallback; valueOf throws
    // IllegalArgumentException.
    return SortOrder.valueOf(type)
}

/**
 * Throws for any Tag that is neither TagEntity nor TagModel.
 */
val Tag.updatedAt: Long?
    get() = when (this) {
        is TagEntity -> this.updatedAt
        is TagModel -> this.updatedAt
        else -> throw IllegalStateException()
    }

fun List<Tag>.containsTitle(tagTitle: String): Boolean {
    // "Work" matches "work".
    return this.any { it.title.equals(tagTitle, ignoreCase = true) }
}

fun TagEntity.toTag(): TagModel {
    return TagModel(title, color, updatedAt, uuid)
}

/**
 * A TagModel is returned as is, and a TagEntity is copied along with its updatedAt.
 */
fun Tag.asTag() : TagModel {
    return when (this) {
        is TagModel -> this
        is TagEntity -> this.toTag()
        else -> throw IllegalStateException()
    }
}
