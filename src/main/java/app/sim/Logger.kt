/*
 * Logging facade whose methods take a tag, a message and an optional throwable, but whose bodies
 * are empty, so calls produce no output.
 */
package app.sim

object Logger {

    fun error(tag: String, message: String = "", error: Throwable? = null) {
    }

    fun info(tag: String, message: String?, throwable: Throwable?) {
    }

    fun log(tag: String, message: String? = null) {
    }

    fun debug(tag: String, message: String? = null, throwable: Throwable? = null) {
    }
}
