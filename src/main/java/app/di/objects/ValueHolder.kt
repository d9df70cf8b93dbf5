package app.di.objects

import app.task.model.Task2

class ValueHolder {
    /**
     * Starts null; every reader must handle the unset case.
     */
    var value: Task2? = null
}
