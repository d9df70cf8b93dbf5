/*
 * Fixed log text for parseLocalDate failures, supplied as a function object.
 */
package app.util2

object ParseErrorMessage : () -> String {
    override fun invoke(): String {
        return "tryParseToLocalDate error"
    }
}
