/*
 * The three frequencies that RecurrenceRuleParser reads and writes as FREQ values.
 */
package app.account2

enum class RepeatType {
    DAILY,
    WEEKLY,
    MONTHLY
}
