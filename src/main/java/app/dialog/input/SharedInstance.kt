/*
 * Declares an empty singleton object with no members or state.
 */
package app.dialog.input

object SharedInstance
