/*
 * Describes one contact by id and phone number; every field has a default.
 */
package contacts2

data class DeviceContact(val id: Long = 0,
                    val phoneNumber: String = "",
                    val contactKey: String? = null,
                    val displayName: String? = null,
                    val photoThumbnailUri: String? = null) {

    /**
     * True only when id equals 0L, its default value.
     */
    fun isIdZero(): Boolean {
        return id == 0L
    }
}
