// Stand-in for the download library's core (fetchcore), which no registry here serves: the types
// that fetch/config's defaults name.
package fetchcore

/** Where records are kept, by key. */
interface Storage<K, V>

/** How long to wait before a retry. */
interface Delay

/** The name that one download manager's records are kept under. */
interface Namespace

class DefaultNamespace(val enabled: Boolean, val name: String) : Namespace
