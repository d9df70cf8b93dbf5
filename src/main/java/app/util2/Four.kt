/*
 * Holds four values of independent types, compared and destructured as a data class.
 */
package app.util2

data class Four<T1, T2, T3, T4>(
    val t1: T1, val t2: T2, val t3: T3, val t4: T4)
