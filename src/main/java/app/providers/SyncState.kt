/*
 * Values SyncOrchestrator publishes: UNKNOWN first, then PROCESS, ACTUAL or ERROR.
 */
package app.providers

enum class SyncState {
    UNKNOWN,
    ACTUAL,
    PROCESS,
    ERROR
}
