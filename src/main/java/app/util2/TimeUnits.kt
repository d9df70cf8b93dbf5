package app.util2

/** Milliseconds as whole seconds, the unit of the call table's dates. */
fun millisToSeconds(millis: Long): Int = millis.millisToSeconds()
