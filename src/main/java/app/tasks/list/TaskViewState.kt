/*
 * Display-ready fields for one task row, built by TaskViewStateMapper.toViewState.
 */
package app.tasks.list

data class TaskViewState(
    val title: String,
    val relationImage: String?,
    val relationText: String?,
    val isCompleted: Boolean,
    val isImportant: Boolean,
    val isOnlyTitleAvailable: Boolean,
    val infoPanel: TaskInfoPanel?,
)
