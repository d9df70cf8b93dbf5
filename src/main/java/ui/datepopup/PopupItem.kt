/*
 * Popup entry that reads as its title through CharSequence delegation and carries the type to act
 * on when selected; equality uses title and type, toString only the title.
 */
package ui.datepopup

class PopupItem(
    private val title: String,
    val popupItemType: PopupItemType
) : CharSequence by title {

    val type: PopupItemType get() = popupItemType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupItem) return false

        if (title != other.title) return false
        if (popupItemType != other.popupItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + popupItemType.hashCode()
        return result
    }

    override fun toString(): String {
        return title
    }
}
