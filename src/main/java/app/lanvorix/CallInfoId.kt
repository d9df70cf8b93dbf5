/*
 * A key for a call made of normalized phone, duration, type and date; data-class equality compares
 * all four.
 */
package app.lanvorix

data class CallInfoId(
    val phone: String,
    val duration: Int,
    val type: CallType,
    val date: Long,
)
