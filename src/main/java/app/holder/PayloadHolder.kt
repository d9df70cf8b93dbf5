package app.holder

import app.task.model.Task2

/**
 * Holds at most one Task2. It is null until assigned and has no locking.
 */
class PayloadHolder {
    var payload: Task2? = null
}
