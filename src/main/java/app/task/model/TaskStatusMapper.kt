/*
 * Maps stored status text to TaskStatus and back. Unknown or null text becomes OTHER, and
 * nameOf(OTHER) returns null.
 */
package app.task.model

object TaskStatusMapper {

    private val STATUS_BY_NAME: Map<String, TaskStatus> = mapOf(
            Pair("new", TaskStatus.NEW),
            Pair("completed", TaskStatus.COMPLETED))

    fun parseStatus(status: String?): TaskStatus {
        return STATUS_BY_NAME[status] ?: TaskStatus.OTHER
    }

    fun nameOf(status: TaskStatus): String? {
        return STATUS_BY_NAME.entries.filter { status == it.value }.firstOrNull()?.key
    }

}
