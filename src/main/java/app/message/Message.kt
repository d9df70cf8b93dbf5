/*
 * Pairs a message text with an integer use time.
 */
package app.message

 data class Message(val message: String,val timeUse:Int)
