/*
 * Marks a choice item that supplies a string resource id for its label.
 */
package app.dialog

interface TextResItem {
    val textRes: Int
}
