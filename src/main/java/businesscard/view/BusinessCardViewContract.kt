/*
 * Click callbacks the business card view forwards, plus the router they use.
 */
package businesscard.view

interface BusinessCardViewContract {

    fun setRouter(router: BusinessCardRouter?)

    fun onEditClick()

    fun onUrlClick()

    fun onSearchContactsClick()

    fun onSettingsClick()
}
