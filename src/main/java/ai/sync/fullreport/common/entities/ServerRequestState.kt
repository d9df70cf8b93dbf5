package ai.sync.fullreport.common.entities

/**
 * The state of a report's last request to the server.
 */
enum class ServerRequestState {
    IN_PROGRESS,
    SUCCESS,
    ERROR
}
