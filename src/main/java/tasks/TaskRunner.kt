package tasks

/** The task runner that app.animation2.ObjectTaskRunner fixes to Object; its callers use none of its members. */
open class TaskRunner<T>
