package app.util2

import org.threeten.bp.ZoneId

internal val ConverterHolder.zoneId: ZoneId?
    get() {
        // Returns null only when the converter is absent; a present one throws.
        if (converter.isPresent()) {
            // a present converter is not expected here
            converter.get()
            throw NullPointerException()
        }
        return null
    }
