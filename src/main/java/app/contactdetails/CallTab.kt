/*
 * Lists the tabs a call screen can offer; parcels store them by constant name.
 */
package app.contactdetails

enum class CallTab {
    ACTIVITY, INFO, FULL_REPORT
}
