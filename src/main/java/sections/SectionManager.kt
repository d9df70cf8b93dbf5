/*
 * Base for a named set of sections, each pairing an id and a tab view with its content. Subclasses
 * supply the count and the lookup by index or id.
 */
package sections

import android.view.View

abstract class SectionManager {
    private var sections: MutableList<Section> = mutableListOf()

    abstract val sectionCount: Int
    abstract fun getSectionById(sectionId: SectionId): Section?
    abstract fun getSection(index: Int): Section?
    abstract val name: String

    /**
     * Linear scan using data-class equality; returns -1 when no index below sectionCount matches.
     */
    fun indexOf(section: Section): Int {
        val count = sectionCount
        var i = 0
        while (i < count) {
            if (section == getSection(i)) {
                return i
            }
            i++
        }
        return -1
    }


    data class Section(
        val id: SectionId,
        val tabView: View,
        val content: SectionContent
    )

    data class SectionId(val id: String)
}
