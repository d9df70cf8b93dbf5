/*
 * Mutable holder for an optional Task, null until it is set.
 */
package app.di.objects

import app.task.model.Task

class ValueHolder {
    var value: Task? = null
}
