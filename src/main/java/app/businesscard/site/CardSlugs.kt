package app.businesscard.site

import app.businesscard.editfield.UrlUtils

/** The slug that a new card gets from its owner's email: the part before '@', in the allowed characters. */
fun slugFromEmail(email: String): String = UrlUtils.usernameFromEmail(email)
