package app.util2

object ConverterHolder {
    val converter = DateConverterHolder()
    val instance: ConverterHolder get() = this

    /** The zone of the date converter, when one is present. */
    fun zoneID(): org.threeten.bp.ZoneId? = zoneId

    class DateConverterHolder {
        // Always false.
        val isEnabled: Boolean
            get() = false

        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var dateConverter: DateConverter

        fun isPresent(): Boolean = isEnabled

        fun get(): DateConverter = dateConverter

        fun convert(): String = get().convert()
    }
}

/** Turns a date into the text that the app shows for it. */
interface DateConverter {
    fun convert(): String
}
