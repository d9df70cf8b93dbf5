/*
 * Answers whether an id is selected; noOpChecker answers false for every id.
 */
package sylano.adapter

interface SelectionChecker {
    companion object {
        val noOpChecker: SelectionChecker = object : SelectionChecker {
            override fun isSelected(id: Int): Boolean = false
        }
    }

    fun isSelected(id: Int): Boolean
}
