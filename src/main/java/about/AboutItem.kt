/*
 * Closed set of item kinds: four fixed singletons plus Version, which holds a string.
 */
package about

sealed class AboutItem {

    object Backup : AboutItem()

    object Rate : AboutItem()

    object Feedback : AboutItem()

    object Share : AboutItem()

    class Version(val version: String) : AboutItem()

}
