/*
 * Declares a contract with one no-argument dismiss operation for implementers.
 */
package analytics

interface Dismissible {
    fun dismiss()
}
