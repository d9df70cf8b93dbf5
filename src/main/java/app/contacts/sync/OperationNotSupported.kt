package app.contacts.sync

/** Fails a sync operation that the named repository does not offer. */
internal fun operationNotSupported(repository: String, operation: String): Nothing =
    throw UnsupportedOperationException("$repository does not support $operation")
