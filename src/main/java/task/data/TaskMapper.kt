/*
 * Converts tasks between the remote TaskDC form and the local Task model. Remote times are seconds
 * and local ones milliseconds, so fromRemote scales up and toRemote divides by 1000. From the
 * local side, relations and reminders become lists of at most one entry, and on the way back only
 * the first entry is read.
 */
package task.data

import app.account2.RecurrenceRuleParser
import app.reminder.dao.ReminderDto
import app.reminder.dao.ReminderMapper
import app.reminder.dao.ReminderSet
import app.task.model.Task
import app.task.model.TaskRelation
import app.task.model.TaskStatusMapper
import app.util2.boxedMillisToSeconds
import app.util2.boxedSecondsToMillis
import app.util2.intSecondsToMillis
import app.util2.secondsToMillis

object TaskMapper {
  
  /**
   * Null is returned unless the first relation has both an id and a type.
   */
  private fun extractRelation(source: TaskDC): TaskRelation? {
    val relation = source.relations?.firstOrNull()
    return if (null != relation && null != relation.id && null != relation.type) {
      TaskRelation(relation.id, relation.type)
    } else null
  }

  private fun toRemoteRelations(source: Task): List<RelationRemoteDTO>? {
    val taskRelation = source.relation
    return if (null != taskRelation) {
      listOf(RelationRemoteDTO(taskRelation.relationId, taskRelation.relationType))
    } else null
  }

  private fun toRemoteReminders(source: Task): List<ReminderDto>? {
    val reminders = source.reminder
    return if (null != reminders) {
      listOf(ReminderMapper.toReminderDto(reminders))
    } else null
  }


  /**
   * Only the first reminder is used; a missing list passes null to ReminderMapper.
   */
  private fun extractReminder(source: TaskDC): ReminderSet? {
    val reminder = source.reminders?.firstOrNull()
    return ReminderMapper.toReminderSet(reminder)
  }

  fun fromRemote(
    source: TaskDC,
    workspaceId: String,
  ): Task {
    // A missing title becomes an empty string and missing importance false; any type other than
    // "callback" gives a regular task.
    return Task(
      id = source.uuid,
      title = source.title ?: "",
      status = TaskStatusMapper.parseStatus(source.status),
      important = source.important ?: false,
      dueDate = source.dueDate?.intSecondsToMillis(),
      createdAt = source.createdAt.secondsToMillis(),
      updatedAt = source.updatedAt.secondsToMillis(),
      note = source.description,
      noteUpdateTime = source.descriptionUpdateTime.boxedSecondsToMillis(),
      relation = extractRelation(source),
      0,
      reminder = extractReminder(source),
      repeat = RecurrenceRuleParser.parseRepeat(source.repeat),
      null,
      isCallBack = source.taskType == "callback"
    )
  }

  fun toRemote(
    source: Task
  ): TaskDC {
    // Integer division drops the milliseconds, so 5999 ms becomes 5 s and a round trip loses them;
    // accountId is always sent as null.
    return TaskDC(
      uuid = source.id,
      title = source.title,
      accountId = null,
      status = TaskStatusMapper.nameOf(source.status),
      important = source.important,
      dueDate = source.dueDate.boxedMillisToSeconds(),
      createdAt = source.createdAt / 1000,
      updatedAt = source.updatedAt / 1000,
      description = source.note,
      descriptionUpdateTime = source.noteUpdateTime.boxedMillisToSeconds(),
      relations = toRemoteRelations(source),
      repeat = RecurrenceRuleParser.formatRepeat(source.repeat),
      reminders = toRemoteReminders(source),
      taskType = if (source.isCallBack) "callback" else "regular"
    )
  }
}
