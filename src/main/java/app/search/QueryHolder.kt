/*
 * Holds a nullable query, volatile so writes are visible across threads.
 */
package app.search

class QueryHolder {
    @Volatile
    var query: String? = null
}
