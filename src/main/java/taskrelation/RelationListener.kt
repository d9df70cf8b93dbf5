/*
 * Host-side callback for handing a chosen caller back from the picker.
 */
package taskrelation

import callerinfo.CallerInfo

interface RelationListener {
    fun onRelationSelected(callerInfo: CallerInfo?)
    val currentRelation: CallerInfo?
}
