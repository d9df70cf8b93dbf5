/*
 * Holds the current task sort choice, readable and writable.
 */
package app.tasksettings

import app.tasklist.TaskAction

interface TaskSortStore {

    var sortType: TaskAction
}
