package app.di3

import androidx.collection.LruCache

/**
 * A simple wrapper for `androidx.collection.LruCache` that uses composition instead of inheritance.
 * It provides a simplified interface for caching.
 *
 * @param K The type of the keys.
 * @param V The type of the values. Must be a non-nullable type.
 * @param maxSize The maximum number of entries that the cache can hold.
 */
class SimpleLruCache<K : Any, V : Any>(
    private val maxSize: Int
) {
    // Internal LruCache instance.
    private val lruCache = LruCache<K, V>(maxSize)

    /**
     * Returns the value for a key, or null if the key is not in the cache.
     */
    operator fun get(key: K): V? = lruCache[key]

    /**
     * Maps a key to a value in the cache.
     * If the key was previously mapped, the old value is returned.
     */
    operator fun set(key: K, value: V): V? = lruCache.put(key, value)

    /**
     * Removes all entries from the cache.
     */
    fun clear() {
        // Every entry is dropped, so size() is 0 afterwards; maxSize stays unchanged.
        lruCache.evictAll()
    }

    /**
     * Returns the number of entries currently in the cache.
     */
    fun size(): Int = lruCache.size()

    /**
     * Returns the internal cache object.
     */
    fun getCacheRef(): Any {
        // Hands out the live LruCache, not a copy; puts or evictions made through it change this
        // cache.
        return lruCache
    }

    /**
     * Compares this cache to another object for equality.
     * Two caches are equal if they have the same maximum size.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Star projection lets caches with different key and value types compare equal.
        if (other !is SimpleLruCache<*, *>) return false
        return this.maxSize == other.maxSize
    }

    /**
     * Returns a hash code for this cache based on its maximum size.
     */
    override fun hashCode(): Int {
        // Kept in step with equals, which looks only at maxSize, so equal caches always share a
        // hash code.
        return maxSize
    }

    /**
     * Returns a simple string representation of the cache's configuration.
     */
    override fun toString(): String {
        return "SimpleLruCache(maxSize=$maxSize)"
    }
}
