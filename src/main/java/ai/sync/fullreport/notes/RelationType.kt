/*
 * Maps relation type strings to enum constants.
 */
package ai.sync.fullreport.notes

enum class RelationType(val typeStr: String) {
    EVENT("event"),
    PERSON("person"),
    ORGANIZATION("organization"),
    VIRTUAL_EVENT("virtual_event");

    companion object {
        /**
         * Uses an exact, case-sensitive match over all constants, so an unknown string such as
         * "Event" throws IllegalStateException instead of returning null.
         */
        fun getRelationType(typeStr: String): RelationType {
            values().forEach {
                if (it.typeStr == typeStr) {
                    return it
                }
            }
            throw IllegalStateException("invalid value")
        }
    }
}
