/*
 * Selects which workspace actions SyncOrchestrator runs, and their order.
 */
package app.providers

enum class SyncMode {
    FULL,
    CHANGES,
    RESTORE
}
