/*
 * Lists the log categories, with DEBUG and LOCALIZE kept as the quiet ones.
 */
package app.log

enum class LogCategory {
    DEBUG,
    IMAGE,
    BAS_VIEW_MODEL,
    LOCALIZE,
    PURCHASES,
    CALLS,
    SMS,
    CONTACTS,

    ;
    companion object {
        private val quietNames = hashSetOf(DEBUG.name,  LOCALIZE.name)
        /**
         * Each call returns the same set object.
         */
        fun getQuietCategories(): HashSet<String> {
            return quietNames
        }
    }


}
