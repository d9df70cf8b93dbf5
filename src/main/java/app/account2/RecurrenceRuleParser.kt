/*
 * Converts between RRULE strings and Recurrence values, keeping only the frequency: parsing maps
 * the FREQ part to a SimpleRecurrence, and formatting writes the type back as a single FREQ part.
 */
package app.account2

object RecurrenceRuleParser {

    fun parseRepeat(rep: String?): Recurrence?{
        rep ?: return null
        // Other parts are ignored, e.g. "RRULE:FREQ=DAILY;COUNT=5" becomes a daily
        // SimpleRecurrence; an unknown or missing FREQ gives null.
        return when(parseRuleParts(rep)["FREQ"]) {
            "WEEKLY" -> Recurrence.SimpleRecurrence(RepeatType.WEEKLY)
            "DAILY" -> Recurrence.SimpleRecurrence(RepeatType.DAILY)
            "MONTHLY" -> Recurrence.SimpleRecurrence(RepeatType.MONTHLY)
            else -> null
        }
    }

    fun formatRepeat(r: Recurrence?) = r?.run {
        "RRULE:FREQ=${r.freqName()}"
    }

    private fun Recurrence.freqName() = when (type) {
        RepeatType.DAILY -> "DAILY"
        RepeatType.WEEKLY -> "WEEKLY"
        RepeatType.MONTHLY -> "MONTHLY"
    }

    private fun parseRuleParts(rep: String): Map<String, String> {
        val ruleParts: MutableMap<String, String> = mutableMapOf()
        if (rep.startsWith("RRULE:")) {
            // 6 is the length of the "RRULE:" prefix; a string without that prefix yields an empty
            // map.
            val rule = rep.substring(6)
            val parts = rule.split(";")
            for (part in parts) {
                val keyValue = part.split("=")
                if (keyValue.size == 2) {
                    ruleParts[keyValue[0]] = keyValue[1]
                }
            }
        }
        return ruleParts
    }
}
