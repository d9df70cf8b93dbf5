package app.lanvorix

/**
 * The first call is when you have less than two calls
 */
internal val LocalCall.isFirstCall get() = count <= 1
