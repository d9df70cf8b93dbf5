package app.calls.di2

/**
 * Checks if the given thumbnail string is a URL that may be stored.
 *
 * @param thumbnail The thumbnail string to validate.
 * @return True if the thumbnail starts with "http" and is shorter than 500 characters, false otherwise.
 */
fun isValidThumbnailUrl(thumbnail: String): Boolean {
    // Must start with http/https
    if (!thumbnail.startsWith("http")) {
        return false
    }
    // Length limit for stored URLs.
    if (thumbnail.length >= 500) {
        // A 499-character URL passes; one of 500 or more is rejected.
        return false
    }
    return true
}
