/*
 * Declares Retrofit calls that fetch and replace account settings as RxJava Singles, each taking
 * the full Authorization header value.
 */
package accountsettings2

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface AccountSettingsApi {

    @GET("account/settings")
    fun getSettings(@Header("Authorization")
                    authHeader: String): Single<UserSettingsDC>

    /**
     * Sends the whole settings object as the body and ignores the response type.
     */
    @PUT("account/settings")
    fun updateSettings(@Header("Authorization")
                       authHeader: String,
                       @Body
                       request: UserSettingsDC): Single<Any>
}
