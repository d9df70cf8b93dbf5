package app.holder

import app.task.model.Task

/**
 * Holds at most one Task. It is null until assigned and has no locking.
 */
class PayloadHolder {
    var payload: Task? = null
}
