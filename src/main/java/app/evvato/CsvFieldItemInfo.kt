/*
 * Holds the state of one CSV column row: its fixed identity and sample text, plus the mutable
 * mapping target, that target's label and its text colour. Rows are compared field by field.
 */
package app.evvato

class CsvFieldItemInfo(val id: Int,
                       val listPosition: Int,
                       val fieldName: String,
                       val exampleValue: String,
                       var mappedValue: DisplayableItem?,
                       var mappedValueText: String,
                       var mappedValueColor: Int) {

    /**
     * Equality needs all seven properties to match, including the mutable mapping ones, so two
     * rows stop being equal once their mappings diverge.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CsvFieldItemInfo) return false

        if (id != other.id) return false
        if (listPosition != other.listPosition) return false
        if (fieldName != other.fieldName) return false
        if (exampleValue != other.exampleValue) return false
        if (mappedValue != other.mappedValue) return false
        if (mappedValueText != other.mappedValueText) return false
        if (mappedValueColor != other.mappedValueColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field. For example, id 1 and listPosition 2
        // give 31 * 1 + 2 = 33 before the strings are folded in. A null mappedValue adds 0.
        var result = id
        result = 31 * result + listPosition
        result = 31 * result + fieldName.hashCode()
        result = 31 * result + exampleValue.hashCode()
        result = 31 * result + (mappedValue?.hashCode() ?: 0)
        result = 31 * result + mappedValueText.hashCode()
        result = 31 * result + mappedValueColor
        return result
    }

    override fun toString(): String {
        return "CSVFieldItemInfo(id=$id, listPosition=$listPosition, fieldName=$fieldName, exampleValue=$exampleValue, mappedValue=$mappedValue, mappedValueText=$mappedValueText, mappedValueColor=$mappedValueColor)"
    }
}
