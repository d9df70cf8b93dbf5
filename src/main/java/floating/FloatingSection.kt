/*
 * Exposes exactly one section whose id is this manager's name; the subclass's createView is called
 * once, on first lookup, and the resulting Section is cached and returned for index 0 or a
 * matching SectionId, while any other index or id yields null.
 */
package floating

import android.view.View
import sections.SectionContent
import sections.SectionManager

abstract class FloatingSection(
    private val id: String,
    private val data: SectionContent,
) : SectionManager() {

    override val name: String
        get() = id

    override val sectionCount: Int = 1

    override fun getSection(index: Int): Section? {
        return if (index == 0) {
            getOrCreateSection()
        } else null
    }

    abstract fun createView(): View

    override fun getSectionById(sectionId: SectionId): Section? {
        return if (sectionId.id == name) {
            getOrCreateSection()
        } else {
            null
        }
    }

    private var cachedSection: Section? = null

    private fun getOrCreateSection(): Section {
        if (cachedSection == null) {
            cachedSection = Section(
                SectionId(name),
                createView(),
                data,
            )
        }
        return cachedSection!!
    }

}
