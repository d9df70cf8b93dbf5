/*
 * Declares a string id that an implementing item must expose.
 */
package adapter.diff

interface Identifiable {
    val id: String
}
