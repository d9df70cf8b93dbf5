/*
 * Labels a Phone can carry; UNKNOWN comes first, at ordinal 0.
 */
package contacts2

enum class DevicePhoneType {
    UNKNOWN, HOME, MOBILE, WORK, WORK_FAX, HOME_FAX, PAGER, OTHER, MAIN, OTHER_FAX
}
