/*
 * Classifies sync failures for SyncError; UNKNOWN is its only value.
 */
package app.sync4

enum class SyncErrorType {
    UNKNOWN
}
