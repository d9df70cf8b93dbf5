/*
 * Builds, when invoked, a log message containing the WhatsApp visibility flag.
 */
package app.businesscard.editstate

class ShowWhatsAppLogMessage(
    private val showWhatsApp: Boolean
) : () -> String {

    override fun invoke(): String {
        return "onShowWhatAppClicked " + showWhatsApp
    }
}
