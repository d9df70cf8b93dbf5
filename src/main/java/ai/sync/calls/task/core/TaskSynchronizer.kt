/*
 * Singleton exceptions signalling a failed task sync or no logged-in user.
 */
package ai.sync.calls.task.core

class TaskSynchronizer {
    object TaskSyncError : Exception()
    object UserNotLoggedInError : Exception()
}
