/*
 * Presents one CSV column row to the list by reading and writing through to a CsvFieldItemInfo,
 * alongside the list of choices the column can be mapped to.
 */
package app.evvato

class CsvFieldItem(private val info: CsvFieldItemInfo, val fields: List<DisplayableItem>) {

    val id
        get() = info.id

    val listPosition
        get() = info.listPosition

    val fieldName
        get() = info.fieldName

    val exampleValue
        get() = info.exampleValue

    /**
     * Setters write into the wrapped info object, so any other holder of that same info object
     * sees the change at once.
     */
    var mappedValue
        get() = info.mappedValue
        set(value) {
            info.mappedValue = value
        }

    var mappedValueColor
        get() = info.mappedValueColor
        set(value) {
            info.mappedValueColor = value
        }

    var mappedValueText: String
        get() = info.mappedValueText
        set(value) {
            info.mappedValueText = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CsvFieldItem) return false

        if (info != other.info) return false
        if (fields != other.fields) return false

        return true
    }

    /**
     * Built from info and fields, so the hash changes after any of the mapping setters runs.
     */
    override fun hashCode(): Int {
        var result = info.hashCode()
        result = 31 * result + fields.hashCode()
        return result
    }

    override fun toString(): String {
        return "CSVFieldItem(info=$info, fields=$fields)"
    }
}
