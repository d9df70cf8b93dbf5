/*
 * Throwable extensions that test for HTTP errors by status code; a missing status code reads as
 * -1.
 */
package app.logout

import app.util2.getHttpStatusCode
import app.util2.isHttpException

val Throwable.httpCode: Int get() = getHttpStatusCode(this) ?: -1

fun Throwable.is410Http() = isHttpCode(410)
fun Throwable.is504Http() = isHttpCode(504)

fun Throwable.isHttp(): Boolean = isHttpException(this)
fun Throwable.isHttpCode(code: Int) = isHttp() && httpCode == code
