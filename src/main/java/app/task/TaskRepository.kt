package app.task

import app.account2.Recurrence as TaskRepeat
import app.task.model.Task
import app.task.model.TaskStatus
import app.util2.secondsToMillis
import kotlin.Pair
import ai.sync.calls.di.AppComponent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.ArrayList

interface TaskRepository {
    /**
     * Shared helpers, callable without a repository instance.
     */
    companion object {
        /**
         * Вычисляет время следующего напоминания для задачи
         *
         * @param task задача, для которой нужно установить новое напоминание
         * @return время нового напоминания, либо null, если напоминание не задано
         */
        fun calculateReminder(task: Task): Long? {
            // Only the reminder's time is used; a task without a reminder gets null.
            return nextReminderAfter(task.dueDate, task.repeat, task.reminder?.time)
        }

        /**
         * Сдвигает время напоминания по правилу повтора, пока оно меньше текущего времени.
         * Если следующий повтор выходит за время окончания, возвращается последнее время.
         *
         * @param dueDate      время окончания, null - без ограничения
         * @param repeat       правило повтора
         * @param reminderDate исходное время напоминания
         */
        fun nextReminderAfter(dueDate: Long?, repeat: TaskRepeat?, reminderDate: Long?)
                : Long? {
            // No due date means no upper bound for stepping.
            val end = dueDate ?: Long.MAX_VALUE
            // Current time is read in seconds; reminder and due times are compared in
            // milliseconds.
            val minReminderTime = AppComponent.getInstance().currentTimeMillis()

            // Without a repeat rule the reminder is returned as is, even if already past.
            if (repeat == null) {
                return reminderDate
            }
            // A repeat rule without a reminder time yields no reminder.
            var reminderTime = reminderDate ?: return null

            // Steps forward by the repeat rule until the reminder is no longer in the past.
            // Example: reminder 1000, step 500, now 2200 gives 1000→1500→2000→2500; with dueDate
            // 2400 the step to 2500 is refused and 2000 is returned, still in the past.
            while (reminderTime < minReminderTime) {
                // nextDueTime must return a later time than its argument, otherwise this loop does
                // not end.
                val next = repeat.nextDueTime(reminderTime)
                // A step that reaches or passes the due date is not taken.
                if (next >= end) {
                    return reminderTime
                }
                reminderTime = next
            }
            return reminderTime
        }
    }

    /**
     * Добавляет задачу.
     *
     * @param task добавляемая задача
     */
    fun addTask(task: Task): Completable

    /**
     * Возвращает все задачи, отсортированные по позиции.
     */
    fun observeTasksInOrder(): Observable<List<Task>>

    /**
     * Возвращает все активные задачи.
     */
    fun observeActiveTasks(): Observable<List<Task>>

    /**
     * Возвращает завершённые задачи.
     */
    fun observeCompletedTasks(): Observable<List<Task>>

    /**
     * Возвращает все задачи.
     */
    fun observeAllTasks(): Observable<List<Task>>

    /**
     * Возвращает задачи, по которым наступил срок.
     */
    fun observeDueTasks(): Observable<List<Task>>

    /**
     * Удаляет задачу из списка
     */
    fun removeTask(task: Task): Completable

    /**
     * Генерирует сообщение, которое идёт под задачей.
     *
     * @param updatedAt время обновления задачи
     * @param createdAt время создания задачи
     */
    fun formatFooterText(updatedAt: Long, createdAt: Long? = null): String

    /**
     * Позволяет сменить позицию задач в списке.
     * @param tasksToUpdatePositions список пар [taskId, newPosition]
     */
    fun updatePositions(tasksToUpdatePositions: ArrayList<Pair<String, Int>>): Completable

    /**
     * Обновляет текст заметки
     *
     * @param taskId id заметки, в которой нужно обновить текст
     * @param note новый текст
     * @param updatedTime время обновления
     */
    fun updateNote(taskId: String, note: String, updatedTime: Int): Completable

    /**
     * Позволяет изменить текущий статус задачи
     * @param taskId id заметки, в которой нужно обновить статус
     * @param newStatus новый статус, который установится для заметки
     */
    fun updateStatus(taskId: String, newStatus: TaskStatus): Completable

    /**
     * Позволяет изменить напоминание у задачи
     *
     * @param taskId  идентификатор задачи
     * @param time новое время напоминания
     */
    fun updateReminder(taskId: String, time: Long): Completable

    /**
     * Позволяет изменить важность у задачи
     *
     * @param taskId      идентификатор задачи
     * @param importance новое значение важности
     */
    fun updateImportance(taskId: String, importance: Boolean): Completable

    /**
     * Завершает заметку
     * @param taskId id завершаемой заметки
     */
    fun completeTask(taskId: String): Completable

    /**
     * Восстанавливает заметку, возвращает её в список активных.
     *
     * @param taskId id восстанавливаемой заметки
     */
    fun restoreTask(taskId: String): Completable

    /**
     * Архивирует заметку.
     *
     * @param taskId [String] идентификатор задачи
     */
    fun archiveTask(taskId: String): Completable

    fun deleteTask(taskId: String): Completable

    /**
     * Изменяет существующую заметку на переданную
     * @param updatedTask обновлённая заметка
     */
    fun updateTask(updatedTask: Task): Completable

    fun findTaskById(id: String): Maybe<Task>

    fun saveTask(task: Task): Task?
}
