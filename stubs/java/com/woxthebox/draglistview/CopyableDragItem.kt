// Stand-in for draglistview's CopyableDragItem (com.woxthebox.draglistview), which the served 1.7.2
// lacks: an item that can hand out a copy of itself.
package com.woxthebox.draglistview

interface CopyableDragItem {
    var uniqueId: Long

    fun copyItem(): CopyableDragItem
}
