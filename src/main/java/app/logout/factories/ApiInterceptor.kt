package app.logout.factories

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API client's own interceptor: asks the server for JSON, the only body that the app's
 * Retrofit converters read.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
