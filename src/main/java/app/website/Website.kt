package app.website

import contacts.WebsiteLabelLookup

class Website(val address: String, private val type: WebsiteLabelLookup.WebsiteLabelType) {

    override fun equals(other: Any?): Boolean {
        if (other !is Website) return false
        val address1 = address.replace("http://", "").replace("https://", "").trim { it <= ' ' }
        val address2 = other.address.replace("http://", "").replace("https://", "").trim { it <= ' ' }
        return address1.equals(address2, true)
    }

    override fun hashCode(): Int {
        // Same normalization and case folding as equals, so equal websites hash alike
        return address.replace("http://", "").replace("https://", "").trim { it <= ' ' }
            .map { it.uppercaseChar().lowercaseChar() }.joinToString("").hashCode()
    }

    override fun toString(): String {
        return "Website(address=$address, type=$type)"
    }

}
