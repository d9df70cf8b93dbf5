package app.account4

import io.reactivex.b_2
import mu.a_2
import mu.i_2

interface PushTokenApi {

    /**
     * The caller supplies the Authorization value on every call.
     */
    @mu.p_2("account/push_token")
    fun registerPushToken(@i_2("Authorization") authHeader: String, @a_2 token: TokenRemoteDTO): b_2

}
