/*
 * Holds two collection helpers: a union that keeps insertion order without duplicates, and a scope
 * filter that drops nulls and the empty scope.
 */
@file:JvmName("CollectionUtils")

package app.collections

import collect.ItemList
import scopes.Scope

fun <T> union(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    return if (collection.isEmpty()) {
        collection1
    } else if (collection1 == null) {
        collection
    } else {
        // The caller's set is extended in place and returned, so the first argument changes; for
        // example, union({a,b}, [b,c]) gives {a,b,c}.
        if (collection1 is LinkedHashSet<T>) {
            collection1.addAll(collection)
            return collection1
        }
        LinkedHashSet(collection1).also { it.addAll(collection) }
    }
}

fun filterScopes(scopes: Iterable<Scope?>): ItemList<Scope> {
    val ret = ItemList<Scope>()
    for (scope in scopes) {
        // null entries and the empty placeholder scope are left out
        if (scope != null) {
            if (!(scope === Scope.Empty.INSTANCE)) {
                ret.add(scope)
            }
        }
    }
    return ret
}
