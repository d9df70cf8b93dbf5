package app.contact.details

/**
 * Told when a contact shown on screen is replaced by another, e.g. by its copy in the current
 * workspace, so that open screens can follow the new contact.
 */
interface ContactLinkListener {
    fun onLinkChanged(from: ContactLink?, to: ContactLink)
}
