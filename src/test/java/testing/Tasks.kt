package testing

import ai.sync.calls.App
import app.task.model.Task
import app.task.model.TaskRelation
import app.task.model.TaskStatus
import io.reactivex.schedulers.Schedulers

/** Signed in, with the user's personal workspace (where tasks are stored) taken in from the server. */
fun signInWithWorkspace() {
    App.component.userStorage.sessionId = "Bearer token-tasks"
    App.component.serverUpdatesSyncUseCase.dispatchAction(null, null).subscribeOn(Schedulers.io()).blockingAwait()
}

/** Stores the open task [title] under [id], related to the contact [contactUuid] when one is given. */
fun addTask(id: String, title: String, contactUuid: String? = null) {
    val now = System.currentTimeMillis()
    App.component.taskManager.addTask(Task(id, title, TaskStatus.NEW, false, createdAt = now, updatedAt = now,
        relation = contactUuid?.let { TaskRelation(it, "contact") }, position = 0, reminder = null, repeat = null,
        pendingAction = null, isCallBack = false)).subscribeOn(Schedulers.io()).blockingAwait()
}
