package reflection

/**
 * The number of parameters the callable takes.
 */
fun Callable<*>.parameterCount(): Int = parameterTypes.size
