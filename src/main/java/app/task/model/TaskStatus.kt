/*
 * Three task states; OTHER stands for any unrecognised status text.
 */
package app.task.model

enum class TaskStatus {
    NEW, COMPLETED, OTHER
}
