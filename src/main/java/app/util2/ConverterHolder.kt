package app.util2

object ConverterHolder {
    val converter = DateConverterHolder()

    class DateConverterHolder {
        // Always false.
        val isEnabled: Boolean
            get() = false

        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var dateConverter: DateConverter
    }
}
