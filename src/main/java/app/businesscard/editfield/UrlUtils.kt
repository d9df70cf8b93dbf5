package app.businesscard.editfield

object UrlUtils {
    fun sanitize(s: String): String {
        return  stripInvalidChars(s)
    }

    private fun stripInvalidChars(input: String): String {
        // Keeps only ASCII letters, digits, '-' and '_', so "my.site!" becomes "mysite".
        return input.replace("[^-_A-Za-z0-9]".toRegex(), "")
    }

    fun usernameFromEmail(email: String): String {
        // without an '@' after the first character, the whole string is used
        val atSymbolIndex = email.indexOf('@')
        val username = email.substring(0, if (atSymbolIndex > 0) atSymbolIndex else email.length)
        return stripInvalidChars(username)
    }
}
