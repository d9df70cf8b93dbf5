/*
 * Formats an Int colour as "#" plus unpadded lowercase hex, e.g. 0xFF3366CC gives "#ff3366cc".
 */
package ui.businesscard

fun Int.toHexColor(): String = "#" + Integer.toHexString(this)
