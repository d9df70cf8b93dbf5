package app.tasklist

/**
 * What the task list's sort menu shows as chosen: the sort in effect.
 */
data class SortMenuConfig(val action: TaskAction)
