/*
 * Navigation the business card screen can ask for, kept behind an interface.
 */
package businesscard.view

interface BusinessCardRouter {

    fun openUrl(url: String)

    fun openSearchContacts()

    fun openSettings()

    fun openEditBusinessCard()
}
