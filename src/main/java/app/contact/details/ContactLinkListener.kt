package app.contact.details

fun interface ContactLinkListener {

    /**
     * oldLink may be null; newLink never is.
     */
    fun onLinkChanged(oldLink: ContactLink?, newLink: ContactLink)

}
