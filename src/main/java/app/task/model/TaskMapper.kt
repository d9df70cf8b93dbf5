/*
 * toTask and toLocal convert in both directions between a Task and a TaskWithReminders, which is a
 * task row plus its reminder rows. The private helpers handle relations, reminders and timestamps.
 * The caller supplies the workspace id when writing, since Task does not carry it. Missing row
 * values fall back to an empty title, false flags and 0 times.
 */
package app.task.model

import ai.sync.calls.task.db.TaskLocalDTO
import ai.sync.calls.task.reminder.ReminderLocalDTO
import app.account2.RecurrenceRuleParser
import app.context.di.UserStorage
import app.reminder.dao.ReminderMapper
import app.reminder.dao.ReminderSet
import app.util2.boxedMillisToSeconds
import app.util2.boxedSecondsToMillis
import app.util2.intSecondsToMillis
import app.util2.millisToSeconds

/**
 * Converts between the Room rows and Task, which keeps times in milliseconds while rows store
 * seconds.
 */
class TaskMapper(
    private val userSettings: UserStorage
) {
    /**
     * Turns the single ReminderSet into a list of rows for taskId. A null set is handed straight
     * to ReminderMapper.
     */
    private fun toReminders(
        reminders: ReminderSet?,
        taskId: String
    ): List<ReminderLocalDTO> = ReminderMapper
        .toLocalDtos(reminders, taskId)
        .toList()

    /**
     * A relation is kept only when both id and type are present. For example, id "c1" with a null
     * type yields no relation.
     */
    private fun toRelation(
        source: TaskLocalDTO
    ) = if (source.relation?.id != null && source.relation.type != null) {
        TaskRelation(
            relationId = source.relation.id,
            relationType = source.relation.type
        )
    } else null

    /**
     * Only the first reminder row is read, so any further rows are dropped when the Task is built.
     * An empty list passes null.
     */
    private fun toReminder(
        reminderList: List<ReminderLocalDTO>
    ) = ReminderMapper.fromLocalDto(reminderList.firstOrNull())

    private fun toLocalDto(
        source: Task,
        workspaceId: String
    ) = TaskLocalDTO(
        uuid = source.id,
        workspaceUuid = workspaceId,
        title = source.title,
        status = TaskStatusMapper.nameOf(source.status),
        important = source.important,
        dueDate = source.dueDate?.millisToSeconds(),
        createdAt = source.createdAt.millisToSeconds(),
        updatedAt = source.updatedAt.millisToSeconds(),
        note = source.note,
        noteUpdateTime = source.noteUpdateTime.boxedMillisToSeconds(),
        relation = source.relation?.let {
            // A missing relation is stored with both columns null, which toRelation reads back as
            // null.
            RelationLocalDTO(
                id = it.relationId,
                type = it.relationType
            )
        } ?: RelationLocalDTO(null, null),
        position = source.position,
        repeat = RecurrenceRuleParser.formatRepeat(source.repeat),
        pendingAction = source.pendingAction,
        isCallBack = source.isCallBack,
    )

    /**
     * Status names go through TaskStatusMapper and repeat rules through RecurrenceRuleParser, the
     * reverse of the calls that toLocalDto makes.
     */
    fun toTask(
        source: TaskWithReminders
    ): Task {
        return Task(
            id = source.task.uuid,
            title = source.task.title.orEmpty(),
            status = TaskStatusMapper.parseStatus(source.task.status),
            important = source.task.important ?: false,
            dueDate = source.task.dueDate.boxedSecondsToMillis(),
            createdAt = source.task.createdAt?.intSecondsToMillis() ?: 0L,
            updatedAt = source.task.updatedAt?.intSecondsToMillis() ?: 0L,
            note = source.task.note,
            noteUpdateTime = source.task.noteUpdateTime.boxedSecondsToMillis(),
            relation = toRelation(source.task),
            position = source.task.position,
            reminder = toReminder(source.reminders),
            pendingAction = source.task.pendingAction,
            repeat = RecurrenceRuleParser.parseRepeat(source.task.repeat),
            isCallBack = source.task.isCallBack ?: false,
        )
    }

    /**
     * The Task's own id becomes both the row uuid and the task id given to the reminder rows.
     */
    fun toLocal(
        source: Task,
        workspaceId: String
    ): TaskWithReminders {
        return TaskWithReminders(
            task = toLocalDto(
                source,
                workspaceId
            ),
            reminders = toReminders(
                source.reminder,
                source.id
            )
        )
    }
}
