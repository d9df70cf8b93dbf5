package app.auth

/**
 * Marks a holder of the objects that live as long as its context.
 */
interface CallComponentImpl
