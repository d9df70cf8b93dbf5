package taskrelation

import ai.sync.call.R

/**
 * The layouts of the task relation picker: its screen and each caller row in it.
 */
object ItemLayouts {
    val TASK_RELATION = R.layout.fragment_task_relation
    val listItemRelation = R.layout.list_item_relation
}
