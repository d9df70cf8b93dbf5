/*
 * Shares one SimpleDeviceContact with empty phone lists, empty text and null optional fields.
 */
package contacts2

import util.CollectionUtils

object DefaultContactHolder {

    val defaultContact = SimpleDeviceContact(CollectionUtils.emptyList(),
            CollectionUtils.emptyList(),
            "",
            "",
            "")

}
