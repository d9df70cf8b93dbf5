package util

object CollectionUtils {
    /** A shared, unmodifiable empty list. */
    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}
